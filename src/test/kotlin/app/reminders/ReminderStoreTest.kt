/*
 * Checks that reminders written through one ReminderStore are read back by a second store on the
 * same application context, so the values must come from storage and not from the first instance.
 * Each reminder's time, day mask and enabled flag must survive the round trip.
 */
package app.reminders

import app.serialization.JsonProvider
import com.lanvolio.app.ui.reminders.Reminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class ReminderStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun remindersAreStoredAndReadBackWithTheirTimeAndDays() {
        val store = ReminderStore(context, JsonProvider())
        // A fresh store on a fresh test application starts with no reminders.
        assertEquals(emptyList<Reminder>(), store.reminders)
        // Monday, Wednesday and Sunday: 1 + 4 + 64.
        val reminder = Reminder(LocalTime.of(22, 15), 69, true)
        store.reminders = listOf(reminder, Reminder(LocalTime.NOON, 127, false))

        // A second store instance, so the list is read back from storage.
        val read = ReminderStore(context, JsonProvider()).reminders
        // The inline NOON reminder is built again here, so it borrows the stored id to compare
        // equal; the first reminder is the same object and keeps its own.
        assertEquals(listOf(reminder, Reminder(LocalTime.NOON, 127, false, read[1].id)), read)
        assertTrue(read[0].isActiveOn(DayOfWeek.WEDNESDAY) && read[0].hasDay(DayOfWeek.SUNDAY))
        assertFalse(read[0].isActiveOn(DayOfWeek.TUESDAY))
        assertFalse(read[1].isEnabled)
    }
}
