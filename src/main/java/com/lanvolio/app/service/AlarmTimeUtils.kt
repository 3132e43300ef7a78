/*
 * Computes the next instant after a given moment at which an alarm fires. It builds wall-clock
 * date-times in the given zone at the alarm's hour and minute, then converts them back to
 * instants. One-time alarms ignore the day list; repeating alarms take the first listed weekday
 * whose time is still ahead.
 */
package com.lanvolio.app.service

import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import time.Time

fun Alarm.nextTriggerTime(
    after: Instant,
    timeZone: TimeZone = TimeZone.currentSystemDefault(),
): Instant? {
    val now = after.toLocalDateTime(timeZone)

    if (isOneTime) {
        val todayTriggerTime =
            LocalDateTime(
                now.date,
                LocalTime(time.getHours(), time.getMinutes(), 0, 0),
            ).toInstant(timeZone)

        // A time equal to after counts as already passed: at 08:00, a one-time alarm for 07:30 or
        // 08:00 moves to the next day.
        return if (todayTriggerTime <= after) {
            todayTriggerTime.plus(1, DateTimeUnit.DAY, timeZone)
        } else {
            todayTriggerTime
        }
    }

    val relevantDays = days.map { day: Day -> day.asDayOfWeek }

    // Eight days so that the same weekday one week later is still covered.
    repeat(8) {
        val checkDate = now.date.plus(it, DateTimeUnit.DAY)

        if (checkDate.dayOfWeek in relevantDays) {
            val triggerDateTime =
                LocalDateTime(
                    checkDate,
                    LocalTime(time.getHours(), time.getMinutes(), 0, 0),
                )

            val triggerInstant = triggerDateTime.toInstant(timeZone)
            if (triggerInstant > after) {
                return triggerInstant
            }
        }
    }

    // This is reached when no listed weekday falls within the scanned days, for example when the
    // day list is empty.
    return null
}
