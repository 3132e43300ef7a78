/*
 * Checks the alarm list's pure helpers and, through Robolectric, the alarm screens as they are
 * rendered. The first test calls nextAlarmTime, alarmSummary and format directly. The other three
 * use the app's Koin graph through GlobalContext and the shared ScreenTaps helpers: they tap by
 * visible text and idle until the expected text is drawn before asserting. The two editor tests
 * clear isFirstRun in the settings store before opening the main tabs.
 */
package alarm.ui

import android.graphics.drawable.ColorDrawable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import app.prefs.SettingsStore
import app.resources4.StringRes
import app.theme4.AppTheme
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.onboarding.ScreenTaps.allNodes
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.record.alarm.Day
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import time.Time
import time.format
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AlarmsScreenTest {
    @Test
    fun oneTimeAlarmRollsOverOncePassedAndRepeatDaysNameTheDays() {
        val wake = Alarm(Time(7, 0))
        val evening = LocalDateTime.of(2026, 12, 16, 23, 30)
        // At 23:30 that day's 07:00 has already passed, so the next alarm rolls to 07:00 on 17
        // December.
        assertEquals(LocalDateTime.of(2026, 12, 17, 7, 0), nextAlarmTime(wake, evening))
        // At 06:30 (the hour set to 6, the minutes kept at 30), the 07:00 alarm is still ahead on
        // the same day.
        assertEquals(LocalDateTime.of(2026, 12, 16, 7, 0), nextAlarmTime(wake, evening.withHour(6)))

        val context = RuntimeEnvironment.getApplication()
        // All seven days read as the every_day string rather than as a list of day names.
        assertEquals(context.getString(StringRes.every_day), alarmSummary(Alarm(Time(7, 0), Day.entries.toSet()), context))
        // Days are listed in week order, not in set order: {FRI, MON} gives "Mon, Fri".
        assertEquals("Mon, Fri", alarmSummary(Alarm(Time(7, 0), setOf(Day.FRI, Day.MON)), context))
        // Hours below ten are zero-padded in the 24-hour form.
        assertEquals("07:00", wake.time.format())
    }

    /** The editor draws its white time wheels on no background of its own: the window carries the app's background. */
    @Test
    fun theEditorsTimeWheelsStandOnTheAppsBackground() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        click("Set alarm")
        click("Add new alarm")
        // The editor is drawn only after the taps are processed, so the test waits for the "pm"
        // label before checking anything else.
        idleUntil { shows("pm") }

        assertTrue(shows("am"))
        // The cast requires the decor view's background to be a plain ColorDrawable; any other
        // drawable fails the test with a ClassCastException.
        assertEquals(AppTheme.Colors.background.toArgb(), (main.window.decorView.background as ColorDrawable).color)
    }

    /** The editor's volume row gives each choice its share of the row and its word; High, tapped, is the saved volume. */
    @Test
    fun eachVolumeChoiceHasItsShareAndHighIsSaved() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        click("Set alarm")
        click("Add new alarm")
        idleUntil { shows("High") }

        for (word in listOf("Low", "Medium", "High")) {
            // A choice is a clickable node whose only text is the word, so a label outside its
            // clickable node would not be found.
            val choice = allNodes().first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(word) }
            // The word is the assertion message, so a failure names the choice that is narrower
            // than a fifth of the window.
            assertTrue(word, choice.size.width > main.window.decorView.width / 5)
        }
        click("High")
        click("Save")
        // The repository is the Koin singleton the editor saved through, so exactly one alarm must
        // exist after Save.
        assertEquals(AlarmVolume.High, GlobalContext.get().get<AlarmRepository>().alarms.single().volume)
    }

    /** The alarms screen's content lists the alarms that the settings hold. */
    @Test
    fun theScreensContentListsTheSavedAlarms() {
        GlobalContext.get().get<AlarmRepository>().addAlarm(Alarm(Time(6, 45)))
        // A bare ComponentActivity hosts only the screen's content, without the main tabs, so the
        // list shows what was put into the repository just above.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { AlarmsScreenSingletons.alarmsScreenContent() }
        idleUntil { shows("06:45") }
        assertTrue(shows("06:45"))
    }
}
