/*
 * Tests the reminder time-and-day dialog and its view model. Saving an edit through
 * SetTimeAndDayViewModel replaces the reminder at its index and sends a dismiss event. The Add
 * dialog, opened from Settings through RemindersActivity, draws switched-off and switched-on days
 * with different grounds on an opaque panel. Close shuts it without changing the stored reminders.
 */
package app.ui.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import app.reminders.ReminderStore
import app.serialization.JsonProvider
import com.lanvolio.app.ui.reminders.Reminder
import com.lanvolio.app.ui.reminders.RemindersActivity
import deeplink.DeepLinkHandler
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalTime
import settings.SettingsUi

@RunWith(RobolectricTestRunner::class)
class SetTimeAndDayViewModelTest {
    @Test
    fun editingAReminderReplacesItInPlaceThenDismisses() {
        val store = ReminderStore(RuntimeEnvironment.getApplication(), JsonProvider())
        val first = Reminder(LocalTime.of(22, 0), 127)
        val second = Reminder(LocalTime.of(23, 0), 1)
        store.reminders = listOf(first, second)
        // The view model is built directly on this store, without Koin.
        val viewModel = SetTimeAndDayViewModel(store)

        // Copy keeps the first reminder's id, which is how the save finds the entry to replace.
        val edited = first.copy(time = LocalTime.of(21, 30), days = 31)
        // Since isNew is false, the save replaces the existing entry.
        viewModel.saveReminder(edited, isNew = false)

        // The edited reminder keeps the first slot, ahead of the untouched second.
        assertEquals(listOf(edited, second), store.reminders)
        // tryReceive does not suspend: it takes the event the save already sent, or null if none
        // was sent.
        assertEquals(DeepLinkHandler.Default, viewModel.dismissEvents.tryReceive().getOrNull())
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aDaySwitchedOffIsDrawnApartFromADayThatIsOn() {
        val dialog = openAddDialog().window!!.decorView
        // A new reminder repeats every day: the user switches Monday off.
        SettingsUi.tap(dialog, "M")

        val off = Ink.drawn(SettingsUi.shown(dialog, "M")!!)
        val on = Ink.drawn(SettingsUi.shown(dialog, "W")!!)
        // The two days' background colours must differ.
        assertNotEquals(on.ground, off.ground)
        // Both labels need a contrast of at least 3 against their own ground.
        assertTrue(on.contrast >= 3 && off.contrast >= 3)
        // The window is transparent: the layout draws the panel that the days lie on.
        val shot = Bitmap.createBitmap(dialog.width, dialog.height, Bitmap.Config.ARGB_8888).also { dialog.draw(Canvas(it)) }
        // Shifting the pixel right by 24 leaves its alpha, and 255 means the pixel just inside the
        // off day's corner is opaque.
        assertEquals(255, shot.getPixel(off.bounds.left + 1, off.bounds.top + 1) ushr 24)
    }

    @Test
    fun theCloseButtonClosesTheDialogWithoutSaving() {
        // Reads the store from the app's Koin, the same one the dialog uses.
        val before = GlobalContext.get().get<ReminderStore>().reminders
        val dialog = openAddDialog()

        SettingsUi.tap(dialog.window!!.decorView, "Close")

        assertFalse(dialog.isShowing)
        // Closing saved nothing: the list equals the one read before.
        assertEquals(before, GlobalContext.get().get<ReminderStore>().reminders)
    }

    /** Settings › Reminder settings, then Add: the dialog for a new reminder. */
    private fun openAddDialog(): Dialog {
        // The Reminder settings row starts RemindersActivity, and that started intent is replayed
        // to build it.
        SettingsUi.click(SettingsUi.openSettingsTab(), "Reminder settings")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val reminders = Robolectric.buildActivity(RemindersActivity::class.java, started).setup().get()
        SettingsUi.tap(reminders.window.decorView, "Add")
        // Waits until Add has shown a dialog, then returns that dialog.
        SettingsUi.idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()
    }
}
