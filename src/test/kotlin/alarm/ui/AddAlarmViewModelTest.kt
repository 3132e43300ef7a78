/*
 * Drives the alarm editor's view model against a repository backed by Robolectric shared
 * preferences, then reads back what was stored. A new editor, opened with a null id, collects a
 * time, day toggles and a snooze, saves, and signals Back through its event channel. A second
 * editor, opened with the saved id, edits that same record and then deletes it. Both editors and
 * the repository share one settings store, so each step sees what the one before it wrote.
 */
package alarm.ui

import android.content.Context
import app.prefs.SettingsStore
import app.serialization.JsonProvider
import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.ui.record.alarm.Day
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.alarm.AlarmSoundCache
import time.Time

@RunWith(RobolectricTestRunner::class)
class AddAlarmViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The store and the repository built on it are shared by every editor this class makes, so
     * what one editor saves the next one reads.
     */
    private val store = SettingsStore(
        context.getSharedPreferences("settings", Context.MODE_PRIVATE), JsonProvider(), AppSettings(context, JsonProvider()),
    )
    private val repository = AlarmRepository(store)

    private fun editor(alarmId: String?) =
        AddAlarmViewModel(repository, store, alarmId, AlarmSoundCache(context), BetterMediaPlayer(context = context))

    @Test
    fun savesTheNewAlarmAndKeepsSnoozeOffUnlessEnabled() {
        val editor = editor(null)
        editor.onTimeChanged(Time(6, 45).time)
        editor.onDayToggled(Day.MON)
        editor.onDayToggled(Day.FRI)
        // Toggling Monday a second time removes it again: MON on, FRI on, MON off leaves {FRI}.
        editor.onDayToggled(Day.MON)
        editor.onSnoozeChanged(AlarmSnooze.MIN_9)
        editor.onSaveAlarm()

        val saved = repository.alarms.single()
        // Time(6, 45) is stored as the hours-and-minutes number 645.
        assertEquals(645, saved.timeValue)
        assertEquals(setOf(Day.FRI), saved.days)
        // A duration was picked but snooze was never switched on.
        assertEquals(AlarmSnooze.OFF, saved.snooze)
        // tryReceive does not suspend, so the Back effect must already be queued when onSaveAlarm
        // returns.
        assertEquals(AlarmEffect.Back, editor.events.tryReceive().getOrNull())

        // Editing keeps the alarm's id; switching snooze on with no duration picks five minutes.
        val edit = editor(saved.id)
        // A saved alarm's editor is titled as such, and its volume choices read as the screen shows them.
        assertEquals("Edit alarm", context.getString(edit.state.value.title))
        assertEquals(listOf("Low", "Medium", "High"), AlarmVolume.entries.map { context.getString(it.title) })
        edit.onEnabledChanged(true)
        edit.onSaveAlarm()
        // The whole record is compared, so a change to any field other than snooze from the second
        // save would fail here.
        assertEquals(listOf(saved.copy(snooze = AlarmSnooze.MIN_5)), repository.alarms)
        edit.onDeleteAlarm()
        assertTrue(repository.alarms.isEmpty())
    }
}
