/*
 * Keeps one exact wake-up alarm set for the nearest upcoming reminder. scheduleReminders cancels
 * the previous alarm, filters enabled reminders and asks getNextAlarmTime for the earliest
 * occurrence. It then schedules that occurrence and toggles the startup receiver to match.
 */
package com.lanvolio.app.usecase

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lanvolio.app.component.receiver.AppBroadcastReceiver
import com.lanvolio.app.ui.reminders.Reminder
import logging.Logger2
import org.threeten.bp.DayOfWeek
import org.threeten.bp.temporal.ChronoUnit
import app.reminders.ReminderStore
import startup.StartupReceiverToggle
import datetime.DateTime
import org.threeten.bp.ZoneId

class ScheduleReminderUseCase(
        private val context: Context,
        private val reminderPreferences: ReminderStore,
        private val alarmMgr: AlarmManager,
        private val startupReceiverController: StartupReceiverToggle
) {
  companion object

  fun createReminderPendingIntent(): PendingIntent {
    val intent = Intent(context.applicationContext, AppBroadcastReceiver::class.java)
    intent.action = "reminder_action"
    // The fixed request code and action let cancelAlarm build a matching PendingIntent, so only
    // one reminder alarm exists at a time.
    return PendingIntent.getBroadcast(context, 0x8100, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
  }

  /**
   * Example: now is Wednesday 20:00 and the reminder is 08:00 on Monday and Friday. The time has
   * passed, so the search starts Thursday with offset 1; Thursday is inactive, offset 2 is Friday,
   * giving Friday 08:00.
   */
  fun getNextReminderTime(now: DateTime, reminder: Reminder): DateTime? {
    // lets find the reminder for today
    // DayOfWeek starts Monday
    var dayOfWeek = now.getDayOfWeek().value
    var weeksAdded: Long = 0
    if (now.toLocalTime().isAfter(reminder.time)) {
      // skip to the next day
      dayOfWeek = nextDayOfWeek(dayOfWeek)
      weeksAdded = 1
    }
    // Offsets 0 to 7 cover every weekday, so null means the reminder is active on no day.
    while (weeksAdded < 8) {
      val dow = DayOfWeek.of(dayOfWeek)
      if (reminder.isActiveOn(dow)) return DateTime.of(now.plusDays(weeksAdded).toLocalDate(), reminder.time, now.zone)
      else {
        weeksAdded++
        dayOfWeek = nextDayOfWeek(dayOfWeek)
      }
    }
    return null
  }

  fun getNextAlarmTime(allEnabledReminders: MutableList<Reminder>): DateTime? {
    val now = DateTime.now()

    // give back the next alaram closed to now
    var alarmDate: DateTime? = null
    var minSeconds = java.lang.Long.MAX_VALUE
    for (r in allEnabledReminders) {
      val reminderTime = getNextReminderTime(now, r)
      if (reminderTime != null) {
        val seconds = ChronoUnit.SECONDS.between(now, reminderTime)
        // Strict < means that on equal gaps the earliest reminder in the list is kept.
        if (seconds < minSeconds) {
          minSeconds = seconds
          alarmDate = reminderTime
        }
      }
    }
    return alarmDate
  }

  fun nextDayOfWeek(dayOfWeek: Int): Int {
    val next = dayOfWeek + 1
    if (next > 7) return 1
    return next
  }

  fun cancelAlarm() {
    alarmMgr.cancel(createReminderPendingIntent())
  }

  fun scheduleAlarm(reminderDateTime: DateTime, alarmIntent: PendingIntent) {
    // withZoneSameLocal keeps the wall-clock date and time but reads it in the device's current
    // zone before converting to epoch milliseconds.
    this.alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminderDateTime.withZoneSameLocal(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarmIntent)
  }

  fun scheduleReminders(reminders: List<Reminder> = reminderPreferences.reminders) {
    // remove any existing pending intents
    cancelAlarm()

    val enabledReminders = ArrayList<Reminder>()
    for (r in reminders) {
      if (r.isEnabled)
        enabledReminders.add(r)
    }

    // get all reminders and enabled and create alarm intents
    val nextAlarmTime = getNextAlarmTime(enabledReminders)
    Logger2.instance.getLogger("ScheduleReminderUseCase").debug("Next Alarm set is:" + nextAlarmTime)
    if (nextAlarmTime != null)
      scheduleAlarm(nextAlarmTime, createReminderPendingIntent())

    // The startup receiver stays enabled only while an alarm is pending.
    startupReceiverController.setStartupEnabled(nextAlarmTime != null)
  }

}
