/*
 * Shows the user's reminders in a list and drives their adding, toggling and deleting through
 * RemindersViewModel, keeping no reminder state of its own. Adapter callbacks and button clicks
 * only forward to view-model methods. The view model answers through three observed streams:
 * remindersState fills the list and shows the delete button, pendingReminder opens the
 * time-and-day dialog, and navigationEvents closes the screen. When that dialog reports a
 * confirmation through the fragment manager, the list is reloaded.
 */
package com.lanvolio.app.ui.reminders

import analytics.ScreenName
import android.os.Bundle
import android.view.View
import com.lanvolio.app.ui.base.BaseActivity
import databinding.ActivityRemindersBinding
import app.ui.dialogs.SetTimeAndDayDialog
import app.lifecycle.addResumePauseObserver
import deeplink.DeepLinkHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalTime
import app.reminders.SpacingItemDecoration
import app.reminders.ReminderAdapter
import res.DimenIds

class RemindersActivity : BaseActivity() {

    private lateinit var binding: ActivityRemindersBinding
    private val viewModel by viewModel<RemindersViewModel>()
    override val screenName: ScreenName = ScreenName("reminders")

    lateinit var remindersAdapter: ReminderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemindersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Lets the view model follow this activity's resume and pause.
        lifecycle.addResumePauseObserver(viewModel)

        // Starts empty; rows arrive only through updateState when remindersState emits.
        remindersAdapter = ReminderAdapter(
            emptyList(),
            ::onReminderClicked,
            ::onReminderDeleteClicked,
            ::onReminderToggled,
        )

        binding.remindersRecyclerView.adapter = remindersAdapter
        binding.remindersRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(DimenIds.reminderItemSpacing),
                resources.getDimensionPixelSize(DimenIds.reminderEdgeSpacing),
            ),
        )

        // Registered after remindersAdapter is assigned, because updateState reads that lateinit
        // property and would throw if it ran first.
        configureViewModelObservers()

        binding.addButton.setOnClickListener(::onAddClicked)
        binding.saveButton.setOnClickListener(::onSaveClicked)
        binding.deleteImageButton.setOnClickListener(::onDeleteClicked)

        // The listener is bound to this activity's lifecycle and fires when a result is set under
        // this exact key; the result bundle is ignored and the view model simply reloads.
        supportFragmentManager.setFragmentResultListener(
            "KEY_REMINDER_DIALOG_CONFIRMED",
            this,
        ) { _, _ ->
            viewModel.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    private fun configureViewModelObservers() {
        viewModel.pendingReminder.collectInLifecycle(this) { reminder ->
            showSetTimeAndDayDialog(reminder)
        }

        viewModel.navigationEvents.collectInLifecycle(this) { event ->
            when (event) {
                // Only the Default event closes the screen; every other event is ignored here.
                DeepLinkHandler.Default -> finish()
                else -> Unit
            }
        }

        viewModel.remindersState.observe(this, ::updateState)
    }

    private fun updateState(state: RemindersViewModel.RemindersState) {
        setReminders(state.reminders)
        setDeleteButtonVisible(state.deleteShowing)
    }

    private fun setDeleteButtonVisible(visible: Boolean) {
        binding.deleteImageButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setReminders(reminders: List<Reminder>) {
        remindersAdapter.updateReminders(reminders)
    }

    private fun showSetTimeAndDayDialog(reminder: Reminder?) {
        // With no pending reminder, a fresh one at noon is built, and the second argument tells
        // the dialog it is new rather than an existing reminder.
        val currentReminder = reminder ?: Reminder(
            LocalTime.NOON,
            127,
            true,
        )

        SetTimeAndDayDialog.newInstance(currentReminder, reminder == null)
            .show(supportFragmentManager, "SetTimeAndDayDialog")
    }

    private fun onReminderClicked(reminder: Reminder) {
        viewModel.onDeleteRequested(reminder)
    }

    private fun onReminderDeleteClicked(reminder: Reminder) {
        viewModel.markForDeletion(reminder)
    }

    private fun onReminderToggled(reminder: Reminder, enabled: Boolean) {
        viewModel.setReminderEnabled(reminder, enabled)
    }

    private fun onAddClicked(v: View) {
        viewModel.clearPendingReminder()
    }

    /**
     * Does not finish directly; the screen closes only if the view model then emits
     * DeepLinkHandler.Default.
     */
    private fun onSaveClicked(v: View) {
        viewModel.navigateBack()
    }

    private fun onDeleteClicked(v: View) {
        viewModel.removeEnabledReminders()
    }
}
