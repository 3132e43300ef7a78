/*
 * Checks AlarmScheduler and Alarm.nextTriggerTime. It works out weekday triggers in UTC, registers
 * only the earliest enabled alarm with AlarmManager, and keeps a snooze when the alarms change.
 * The scheduler is wired to a real SettingsStore-backed repository and a reporter whose analytics
 * does nothing. Robolectric's AlarmManager shadow is read back to see what was set.
 */
package com.lanvolio.app.service

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import app.analytics.SessionPrefs
import app.analytics.TrackingAnalytics
import app.prefs.SettingsStore
import app.serialization.JsonProvider
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.tracking.AlarmTrackingReporter
import com.lanvolio.app.service.tracking.VersionResolver
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pending: moves to src/test/kotlin once AlarmScheduler and what it stands on are in the build (Alarm: the res
 * holders; AlarmRepository: storage's SettingsStore; AlarmTrackingReporter: TrackingAnalytics, SessionPrefs,
 * Logger2, GlobalTimeSource; AlarmReceiver: TrackingController). It ran green against stand-ins of those.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = SettingsStore(
        context.getSharedPreferences("settings", Context.MODE_PRIVATE), JsonProvider(), AppSettings(context, JsonProvider()),
    )
    /**
     * A dynamic proxy answers every TrackingAnalytics call with null, so reporting has no effect
     * on the test.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackingAnalytics::class.java)) { _, _, _ -> null } as TrackingAnalytics
    private val reporter = AlarmTrackingReporter(SessionPrefs(context), analytics, object : VersionResolver {
        override fun isVersionTwo() = true
    })
    private val scheduler = AlarmScheduler(context, AlarmRepository(store), reporter)
    private val alarmManager = shadowOf(context.getSystemService(AlarmManager::class.java))

    /**
     * at("2026-12-14T07:30") reads an ISO local date-time as that moment in UTC, so the expected
     * triggers read like wall-clock times.
     */
    private fun at(text: String) = LocalDateTime.parse(text).toInstant(TimeZone.UTC)

    @Test
    fun repeatDaysGiveTheNextListedWeekdayAndWrapIntoNextWeek() {
        val alarm = Alarm(timeValue = 730, days = setOf(Day.MON, Day.WED))
        // 2026-12-14 is a Monday.
        assertEquals(at("2026-12-14T07:30"), alarm.nextTriggerTime(at("2026-12-14T07:00"), TimeZone.UTC))
        // At 07:30 on Monday exactly, Monday's trigger no longer counts, so a trigger must lie
        // strictly after the given time, and Wednesday's is next.
        assertEquals(at("2026-12-16T07:30"), alarm.nextTriggerTime(at("2026-12-14T07:30"), TimeZone.UTC))
        // Past Wednesday's time, the next one is Monday of the week after.
        assertEquals(at("2026-12-21T07:30"), alarm.nextTriggerTime(at("2026-12-16T08:00"), TimeZone.UTC))
        // A single day already passed today comes back seven days later.
        val mondays = alarm.copy(days = setOf(Day.MON))
        // At 07:31 on Monday 14 December the only listed day is behind, so the next trigger is
        // 07:30 on Monday the 21st.
        assertEquals(at("2026-12-21T07:30"), mondays.nextTriggerTime(at("2026-12-14T07:31"), TimeZone.UTC))
    }

    @Test
    fun schedulingSetsAnAlarmClockAtTheEarliestEnabledTrigger() {
        // 2359 rings at 23:59 every day, 0 rings at 00:00 on Saturdays, and the disabled alarm
        // must be left out whatever its time.
        val later = Alarm(timeValue = 2359, days = Day.entries.toSet())
        val soonest = Alarm(timeValue = 0, days = setOf(Day.SAT))
        val disabled = Alarm(timeValue = 1, enabled = false)
        store.alarms = listOf(later, disabled, soonest)
        val now = Clock.System.now()
        // The expected alarm is worked out from the same clock and method, so the test holds on
        // any weekday it runs. The disabled alarm is left out by hand.
        val expected = listOf(later, soonest).map { it to it.nextTriggerTime(now)!! }.minBy { it.second }

        // With an unconfined dispatcher, collecting the alarms starts at once on the calling
        // thread.
        scheduler.startScheduling(CoroutineScope(Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()

        // single() checks that the scheduler sets exactly one alarm clock and not one for each
        // enabled alarm.
        val scheduled = alarmManager.scheduledAlarms.single()
        assertEquals(expected.second.toEpochMilliseconds(), scheduled.triggerAtTime)
        // The pending intent names the alarm through its "alarm_uuid" extra.
        assertEquals(expected.first.uuid, shadowOf(scheduled.operation).savedIntent.getStringExtra("alarm_uuid"))
    }

    @Test
    fun snoozeRingsAgainAfterItsMinutesAndSurvivesAReschedule() {
        val alarm = Alarm(timeValue = 700, days = setOf(Day.TUE), snooze = AlarmSnooze.MIN_9)
        store.alarms = listOf(alarm)
        scheduler.startScheduling(CoroutineScope(Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()

        // before and after bracket the snooze call, so its trigger can be checked against a
        // nine-minute window without knowing the exact instant.
        val before = System.currentTimeMillis()
        scheduler.snoozeAlarm(alarm.uuid)
        val after = System.currentTimeMillis()
        // The regular Tuesday trigger and the snooze are both set now.
        assertEquals(2, alarmManager.scheduledAlarms.size)

        // Turning the alarm off reschedules: its own trigger goes, the snooze stays.
        store.alarms = listOf(alarm.copy(enabled = false))
        // Idling lets the new stored list reach the scheduler, which reschedules.
        shadowOf(Looper.getMainLooper()).idle()
        val snooze = alarmManager.scheduledAlarms.single()
        // If before is T, the snooze must fall between T + 540,000 ms and after + 540,000 ms.
        assertTrue(snooze.triggerAtTime in before + 9 * 60_000..after + 9 * 60_000)
        assertEquals(alarm.uuid, shadowOf(snooze.operation).savedIntent.getStringExtra("alarm_uuid"))
    }
}
