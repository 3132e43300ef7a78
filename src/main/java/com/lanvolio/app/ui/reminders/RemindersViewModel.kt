/*
 * Holds the reminders screen state. Each change reads the list from the reminder store, writes it
 * back through saveReminders, which also reschedules it, and then publishes a fresh RemindersState
 * to LiveData. Deleting takes two stages. A first delete request clears any marks and emits the
 * reminder on pendingReminder. Once a published state has deleteShowing set, requests mark
 * reminders instead, and removeEnabledReminders drops the marked ones.
 */
package com.lanvolio.app.ui.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvolio.app.usecase.ScheduleReminderUseCase
import deeplink.DeepLinkHandler
import app.events.EventChannels
import app.lifecycle.PauseResumeListener
import app.reminders.ReminderStore

class RemindersViewModel(
    private val reminderPreferences: ReminderStore,
    private val scheduleReminderUseCase: ScheduleReminderUseCase
) : ViewModel(), PauseResumeListener {

    private val remindersStateLive = MutableLiveData<RemindersState>()
    val remindersState: LiveData<RemindersState> = remindersStateLive
    val navigationEvents = EventChannels.create<DeepLinkHandler>()
    val pendingReminder = EventChannels.create<Reminder?>()

    override fun onResume() {
        publishReminders()
    }

    /**
     * Runs on every resume, so reminders are rescheduled even when nothing changed.
     */
    fun publishReminders() {
        val reminders = reminderPreferences.reminders
        remindersStateLive.value = RemindersState(reminders)
        scheduleReminderUseCase.scheduleReminders(reminders)
    }

    fun refresh() = publishReminders()

    fun onDeleteRequested(reminder: Reminder) {
        // Until a state has been published by onResume or refresh, delete requests are ignored.
        remindersState.value?.let { state ->
            if (state.deleteShowing) {
                markForDeletion(reminder)
            } else {
                disableAllReminders()
                pendingReminder.send(reminder)
            }
        }
    }

    fun markForDeletion(reminder: Reminder) {
        val reminders = reminderPreferences.reminders
        if (remindersState.value == null) return
        // Tapping an already marked reminder cancels the whole selection: every mark is cleared
        // and the state is published with deleteShowing false.
        if (reminder.markedForDeletion) {
            disableAllReminders()
        } else {
            // indexOf matches by equality, so a reminder that differs from the stored copy is not
            // found. The state is still published with deleteShowing true, but nothing is saved.
            val index = reminders.indexOf(reminder)
            val state = reminders.toMutableList()
            if (index != -1) {
                state[index] = reminder.copy(markedForDeletion = true)
                saveReminders(state)
            }
            remindersStateLive.value = RemindersState(state, true)
        }
    }

    fun removeEnabledReminders() {
        val reminders = reminderPreferences.reminders
            .filterNot { it.markedForDeletion }
        saveReminders(reminders)
        remindersStateLive.value = RemindersState(reminders, false)
    }

    /**
     * When nothing is marked, the stored list comes back unchanged, with no save and no publish.
     * Otherwise every mark is cleared and saved, and the state is published unless update is
     * false.
     */
    fun disableAllReminders(update: Boolean = true): List<Reminder> {
        val reminders = reminderPreferences.reminders

        if (reminders.none { it.markedForDeletion }) {
            return reminders
        }

        val list = reminders.map { it.copy(markedForDeletion = false) }
        saveReminders(list)
        if (update) {
            remindersStateLive.value = RemindersState(list)
        }
        return list
    }

    fun setReminderEnabled(reminder: Reminder, enabled: Boolean) {
        // Marks are cleared without publishing, so the single publish below carries both the
        // cleared marks and the new enabled flag. Unlike markForDeletion, the match here is by id.
        val reminders = disableAllReminders(update = false).toMutableList()
        val index = reminders.indexOfFirst { it.id == reminder.id }
        if (index != -1) {
            reminders[index] = reminder.copy(enabled = enabled)
            saveReminders(reminders)
        }
        remindersStateLive.value = RemindersState(reminders)
    }

    /**
     * Every store write goes together with a reschedule, which keeps the stored list and the
     * schedule in step.
     */
    private fun saveReminders(reminders: List<Reminder>) {
        reminderPreferences.reminders = reminders
        scheduleReminderUseCase.scheduleReminders(reminders)
    }

    fun clearPendingReminder() {
        disableAllReminders()
        pendingReminder.send(null)
    }

    fun navigateBack() {
        navigationEvents.send(DeepLinkHandler.Default)
    }

    data class RemindersState(
        val reminders: List<Reminder>,
        val deleteShowing: Boolean = false
    )
}
