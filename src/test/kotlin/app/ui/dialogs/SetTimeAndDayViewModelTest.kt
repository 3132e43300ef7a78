package app.ui.dialogs

import app.reminders.ReminderStore
import app.serialization.JsonProvider
import com.lanvolio.app.ui.reminders.Reminder
import deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class SetTimeAndDayViewModelTest {
    @Test
    fun editingAReminderReplacesItInPlaceThenDismisses() {
        val store = ReminderStore(RuntimeEnvironment.getApplication(), JsonProvider())
        val first = Reminder(LocalTime.of(22, 0), 127)
        val second = Reminder(LocalTime.of(23, 0), 1)
        store.reminders = listOf(first, second)
        val viewModel = SetTimeAndDayViewModel(store)

        val edited = first.copy(time = LocalTime.of(21, 30), days = 31)
        viewModel.saveReminder(edited, isNew = false)

        assertEquals(listOf(edited, second), store.reminders)
        assertEquals(DeepLinkHandler.Default, viewModel.dismissEvents.tryReceive().getOrNull())
    }
}
