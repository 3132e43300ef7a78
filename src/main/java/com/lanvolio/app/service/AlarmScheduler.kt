/*
 * Keeps at most one system alarm clock armed for the earliest upcoming enabled alarm, plus snooze
 * alarms set on demand, and reports each scheduling result. startScheduling subscribes to the
 * repository's alarm flow, and each emission runs reschedule, which cancels the main alarm
 * intents, picks the earliest trigger and arms it through setAlarm. Main and snooze alarms target
 * the same receiver and differ only in request code, so either can be replaced or cancelled on its
 * own.
 */
package com.lanvolio.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.tracking.AlarmTrackingReporter
import com.lanvolio.app.settings.Alarm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.plus

class AlarmScheduler(
    private val context: Context,
    private val alarmRepository: AlarmRepository,
    private val alarmReporter: AlarmTrackingReporter,
) {
    private val alarmManager =
        context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private var job: Job? = null

    fun startScheduling(scope: CoroutineScope) {
        // A subscription that is still running is left alone, so repeated calls do not stack
        // collectors; a finished or cancelled job falls through and is replaced.
        if (job?.isActive == true) return

        job?.cancel()
        job =
            alarmRepository.observeAlarms().onEach { alarms ->
                reschedule(alarms)
            }.launchIn(scope)
    }

    fun stopScheduling(reason: SessionEvent.EndReason) {
        job?.cancel()
        job = null

        // Only a user stop clears pending main and snooze alarms; any other end reason leaves
        // scheduled alarms in place and is only reported.
        if (reason == SessionEvent.EndReason.USER_STOPPED) {
            cancelAll()
            alarmReporter.reportStoppedWithPendingAlarm(reason)
        } else {
            alarmReporter.reportStopped(reason)
        }
    }

    /**
     * Returns the enabled alarm that triggers soonest within the next 24 hours.
     */
    fun getNextAlarm(now: Instant = Clock.System.now()): Alarm? {
        // Unlike findEarliestAlarm, this limits the result to a 24-hour window and excludes both
        // ends. At 22:00 an alarm set for 07:00 (9 hours away) qualifies, but one that triggers at
        // 22:00 the next day does not.
        val cutoff = now.plus(24, DateTimeUnit.HOUR)
        return alarmRepository.alarms
            .filter { it.isEnabled }
            .mapNotNull { alarm -> alarm.nextTriggerTime(now)?.let { alarm to it } }
            .filter { (_, triggerAt) -> triggerAt > now && triggerAt < cutoff }
            .minByOrNull { it.second }
            ?.first
    }

    private fun findEarliestAlarm(alarms: List<Alarm>, now: Instant): Pair<Alarm, Instant>? =
        alarms
            .filter { it.isEnabled }
            .mapNotNull { alarm -> alarm.nextTriggerTime(now)?.let { alarm to it } }
            .minByOrNull { it.second }

    private fun reschedule(alarms: List<Alarm>) {
        // Old main alarms are cleared first because only the earliest one is re-armed; snooze
        // alarms are not touched here.
        cancelAlarms()
        alarmReporter.clearStaleAlarm()

        val next = findEarliestAlarm(alarms, Clock.System.now()) ?: return
        scheduleAlarmClock(next.first, next.second)
    }

    private fun scheduleAlarmClock(alarm: Alarm, triggerAt: Instant) {
        val triggerAtMillis = triggerAt.toEpochMilliseconds()
        setAlarm(triggerAtMillis, getAlarmIntent(alarm), isSnooze = false)
    }

    fun scheduleSnooze(alarm: Alarm) {
        if (alarm.snooze == AlarmSnooze.OFF) {
            return
        }

        // Snooze time counts from the current moment, not from the original trigger: snoozing at
        // 07:03 with a 10-minute setting fires at 07:13.
        val triggerAt = Clock.System.now().plus(alarm.snooze.minutes, DateTimeUnit.MINUTE)
        val triggerAtMillis = triggerAt.toEpochMilliseconds()

        val pendingIntent = getSnoozeIntent(alarm)
        setAlarm(triggerAtMillis, pendingIntent, isSnooze = true)
    }

    fun snoozeAlarm(alarmUuid: String) {
        val alarm = alarmRepository.findAlarm(alarmUuid) ?: return
        scheduleSnooze(alarm)
    }

    private fun setAlarm(
        triggerAtMillis: Long,
        pendingIntent: PendingIntent,
        isSnooze: Boolean,
    ) {
        try {
            // The same PendingIntent serves both as the alarm-clock show intent and as the
            // operation that fires.
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent),
                pendingIntent,
            )

            alarmReporter.scheduleAlarm(triggerAtMillis, isSnooze)
        } catch (e: Throwable) {
            alarmReporter.reportAlarmError(isSnooze, e)
        }
    }

    /**
     * For each alarm, this cancels the PendingIntent itself and any AlarmManager entry matching
     * it, for both the main and the snooze request code.
     */
    fun cancelAll() {
        alarmRepository.alarms.forEach { alarm ->
            getAlarmIntent(alarm).run {
                cancel()
                alarmManager.cancel(this)
            }

            getSnoozeIntent(alarm).run {
                cancel()
                alarmManager.cancel(this)
            }
        }
    }

    fun cancelAlarms() {
        alarmRepository.alarms.forEach { alarm ->
            getAlarmIntent(alarm).run {
                cancel()
                alarmManager.cancel(this)
            }
        }
    }

    private fun getAlarmIntent(alarm: Alarm): PendingIntent =
        createPendingIntent(alarm, alarm.uuid.hashCode())

    // The snooze intent uses the inverted hash so it never collides with the alarm intent.
    private fun getSnoozeIntent(alarm: Alarm): PendingIntent =
        createPendingIntent(alarm, alarm.uuid.hashCode().inv())

    private fun createPendingIntent(
        alarm: Alarm,
        requestCode: Int,
    ) = Intent(context, AlarmReceiver::class.java).run {
        action = "ACTION_ALARM"
        putExtra("alarm_uuid", alarm.uuid)

        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent with this request code and
        // replaces its extras, so re-arming the same alarm overwrites it rather than adding a
        // second one.
        PendingIntent.getBroadcast(
            context,
            requestCode,
            this,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
