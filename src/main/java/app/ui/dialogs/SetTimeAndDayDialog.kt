/*
 * A bottom-anchored dialog fragment that edits a reminder's time and weekdays. newInstance
 * supplies the reminder and whether it is new, and onCreateDialog fills the time picker and seven
 * day labels from them. Save builds a reminder from the views and sends it through the view
 * model's reminderEvents. The observer checks notification permission on API 33 and up before
 * asking the view model to save. The view model's dismiss event then closes the dialog, and every
 * dismissal posts an empty result to the activity's fragment manager.
 */
package app.ui.dialogs

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.resources4.StyleResIds
import app.resources4.StringRes
import app.ui.binding.TimePickerBinding
import com.lanvolio.app.ui.reminders.Reminder
import deeplink.DeepLinkHandler
import dialog.MessageDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

class SetTimeAndDayDialog : DialogFragment() {

    /**
     * Decides in saveReminder whether the reminder is appended or replaces the stored one with the
     * same id.
     */
    private var isNew: Boolean = false
    private lateinit var binding: TimePickerBinding
    /**
     * Original reminder from the arguments; buildReminder copies it, so its id and other fields
     * carry over.
     */
    private lateinit var reminder: Reminder
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private val viewModel by viewModel<SetTimeAndDayViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = TimePickerBinding.inflate(layoutInflater, null, false)
        val builder = AlertDialog.Builder(requireActivity(), StyleResIds.dialogTheme)

        // A missing bundle or flag defaults to true, so the reminder is treated as new.
        isNew = arguments?.getBoolean(IS_NEW, true) ?: true
        // Precondition: the dialog must be created through newInstance, since a missing reminder
        // makes this cast throw.
        reminder = arguments?.getParcelable<Reminder>(REMINDER) as Reminder
        binding.timePicker.hour = reminder.time.hour
        binding.timePicker.minute = reminder.time.minute
        // Label-to-day mapping (labelThree Monday through labelFive Sunday) must stay the same
        // here, in the toggle listeners and in buildReminder's bit values.
        binding.labelThree.isSelected = reminder.hasDay(DayOfWeek.MONDAY)
        binding.labelSeven.isSelected = reminder.hasDay(DayOfWeek.TUESDAY)
        binding.labelEight.isSelected = reminder.hasDay(DayOfWeek.WEDNESDAY)
        binding.labelSix.isSelected = reminder.hasDay(DayOfWeek.THURSDAY)
        binding.labelTwo.isSelected = reminder.hasDay(DayOfWeek.FRIDAY)
        binding.labelFour.isSelected = reminder.hasDay(DayOfWeek.SATURDAY)
        binding.labelFive.isSelected = reminder.hasDay(DayOfWeek.SUNDAY)

        // labelOne acts as the save control; closeButton cancels, which also leads to onDismiss.
        binding.labelOne.setOnClickListener { onSaveClicked(it) }
        binding.closeButton.setOnClickListener { dialog?.cancel() }

        binding.labelThree.setOnClickListener { toggleMonday(it) }
        binding.labelSeven.setOnClickListener { toggleTuesday(it) }
        binding.labelEight.setOnClickListener { toggleWednesday(it) }
        binding.labelSix.setOnClickListener { toggleThursday(it) }
        binding.labelTwo.setOnClickListener { toggleFriday(it) }
        binding.labelFour.setOnClickListener { toggleSaturday(it) }
        binding.labelFive.setOnClickListener { toggleSunday(it) }

        builder.setView(binding.root)

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by cancel or after saving, and the bundle is empty, so
        // the listener learns only that the dialog closed.
        requireActivity().supportFragmentManager.setFragmentResult("KEY_REMINDER_DIALOG_CONFIRMED", Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // onCreateDialog has already run at this point, so these calls style the dialog's existing
        // window.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.setWindowAnimations(StyleResIds.dialogAnimation)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        observeViewModel()

        // Registration must happen before the fragment is started, which is why it is done here
        // rather than when the permission is needed.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onPermissionResult(it)
            }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Read on each resume so the picker follows the system 12/24-hour setting if it changed
        // while the dialog was in the background.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
    }

    private fun observeViewModel() {
        // Below API 33 (TIRAMISU) no runtime notification permission exists, so the reminder is
        // saved directly. Otherwise it is saved if the permission is granted, a rationale is shown
        // if the system asks for one, and in any other case the permission is requested.
        viewModel.reminderEvents.collectInLifecycle(this) {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    // Null events are ignored and nothing is saved.
                    it?.let { newReminder -> viewModel.saveReminder(newReminder, isNew) }
                }

                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED -> {
                    it?.let { newReminder -> viewModel.saveReminder(newReminder, isNew) }
                }

                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) -> showPermissionRationale(requireContext())

                else -> requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        viewModel.dismissEvents.collectInLifecycle(this) {
            // Only DeepLinkHandler.Default closes the dialog; the state-loss variant lets the
            // dismiss go through even after the fragment's state has been saved.
            if (it == DeepLinkHandler.Default) dismissAllowingStateLoss()
        }
    }

    private fun onSaveClicked(view: View) {
        viewModel.selectReminder(buildReminder())
    }

    /**
     * Flips the selected state that buildReminder later reads as the Monday bit.
     */
    private fun toggleMonday(view: View) {
        binding.labelThree.isSelected = !binding.labelThree.isSelected
    }

    private fun toggleTuesday(view: View) {
        binding.labelSeven.isSelected = !binding.labelSeven.isSelected
    }

    private fun toggleWednesday(view: View) {
        binding.labelEight.isSelected = !binding.labelEight.isSelected
    }

    private fun toggleThursday(view: View) {
        binding.labelSix.isSelected = !binding.labelSix.isSelected
    }

    private fun toggleFriday(view: View) {
        binding.labelTwo.isSelected = !binding.labelTwo.isSelected
    }

    private fun toggleSaturday(view: View) {
        binding.labelFour.isSelected = !binding.labelFour.isSelected
    }

    private fun toggleSunday(view: View) {
        binding.labelFive.isSelected = !binding.labelFive.isSelected
    }

    /**
     * A granted result rebuilds the reminder from the current views instead of reusing the event
     * value, then saves it. A denial shows the rationale with a link to settings.
     */
    private fun onPermissionResult(result: Boolean) {
        if (result) {
            viewModel.saveReminder(buildReminder(), isNew)
        } else {
            showPermissionRationale(requireContext())
        }
    }

    private fun openAppSettings(context: Context) {
        // Opens this app's system details page, addressed by a package URI built from the
        // context's package name.
        startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            ).apply { data = Uri.fromParts("package", context.packageName, null) },
            0,
        )
    }

    private fun buildReminder(): Reminder {
        // Selected days form a bitmask: Monday = 1 up to Sunday = 64
        var days = 0
        // Example: with Monday, Wednesday and Sunday selected, days = 1 + 4 + 64 = 69; with no day
        // selected, days stays 0.
        if (binding.labelThree.isSelected) days += 1
        if (binding.labelSeven.isSelected) days += 2
        if (binding.labelEight.isSelected) days += 4
        if (binding.labelSix.isSelected) days += 8
        if (binding.labelTwo.isSelected) days += 16
        if (binding.labelFour.isSelected) days += 32
        if (binding.labelFive.isSelected) days += 64

        // copy keeps the original id, which the update branch of saveReminder relies on to find
        // the entry to replace.
        return reminder.copy(
            time = LocalTime.of(binding.timePicker.hour, binding.timePicker.minute),
            days = days,
        )
    }

    private fun showPermissionRationale(context: Context) {
        // The positive button opens app settings so the user can grant notifications there; the
        // negative button only closes the message.
        val builder = MessageDialog.Builder(context)
            .setTitle(StringRes.permissionDialogTitle)
        builder.setMessage(StringRes.permissionDialogMessage)
        builder
            .setOnPositive { openAppSettings(context) }
            .setPositiveButton(StringRes.openSettingsLabel)
            .setNegativeButton(StringRes.dismissLabel)
            .build()
            .show()
    }

    companion object Factory {
        private const val IS_NEW = "is_new"
        private const val REMINDER = "reminder"

        /**
         * Stores the reminder as a Parcelable and the isNew flag under the keys that
         * onCreateDialog reads back.
         */
        fun newInstance(reminder: Reminder, isNew: Boolean) =
            SetTimeAndDayDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(REMINDER, reminder)
                    putBoolean(IS_NEW, isNew)
                }
            }
    }
}
