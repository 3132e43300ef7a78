package alarm.ui

import app.resources4.StringRes
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
        assertEquals(LocalDateTime.of(2026, 12, 17, 7, 0), nextAlarmTime(wake, evening))
        assertEquals(LocalDateTime.of(2026, 12, 16, 7, 0), nextAlarmTime(wake, evening.withHour(6)))

        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(StringRes.every_day), alarmSummary(Alarm(Time(7, 0), Day.entries.toSet()), context))
        assertEquals("Mon, Fri", alarmSummary(Alarm(Time(7, 0), setOf(Day.FRI, Day.MON)), context))
        assertEquals("07:00", wake.time.format())
    }
}
