/*
 * Holds the reminder flow for the time-and-day dialog. selectReminder passes a built reminder to
 * the dialog over reminderEvents so the dialog can check permission. saveReminder writes the
 * updated list to the store, then emits DeepLinkHandler.Default on dismissEvents so the dialog
 * closes.
 */
package app.ui.dialogs

import androidx.lifecycle.ViewModel
import app.events.EventChannels
import app.reminders.ReminderStore
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.ui.reminders.Reminder
import deeplink.DeepLinkHandler

class SetTimeAndDayViewModel(private val reminderPreferences: ReminderStore) : ViewModel() {

    val reminderEvents = EventChannels.create<Reminder?>()
    val dismissEvents = EventChannels.create<DeepLinkHandler?>()

    fun selectReminder(reminder: Reminder) {
        reminderEvents.send(reminder)
    }

    fun saveReminder(reminder: Reminder, isNew: Boolean) {
        val newReminders = mutableListOf<Reminder>()
        // A new reminder is appended after all stored ones. Otherwise the stored entry with the
        // same id is replaced in place, keeping the order, and if no id matches, the list is
        // written back unchanged.
        if (isNew) {
            newReminders.addAll(reminderPreferences.reminders)
            newReminders.add(reminder)
            AppLogger.logReminderSet()
        } else {
            reminderPreferences.reminders.forEach {
                if (it.id == reminder.id) newReminders.add(reminder) else newReminders.add(it)
            }
        }
        reminderPreferences.reminders = newReminders
        dismissEvents.send(DeepLinkHandler.Default)
    }
}
