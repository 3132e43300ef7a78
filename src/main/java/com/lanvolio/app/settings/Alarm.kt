/*
 * Holds one alarm's settings as a value that can travel in a Parcel or be encoded with
 * kotlinx.serialization. The stored minute value, days set, enabled flag and uuid back the Time,
 * isEnabled, id and day-check accessors. The companion invoke builds an alarm from a Time, so
 * callers can use either form.
 */
package com.lanvolio.app.settings

import android.os.Parcelable
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.ui.record.alarm.Day
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import time.Time
import time.normalizeMinuteOfDay
import java.util.UUID

@Parcelize
@Serializable
data class Alarm(
    val timeValue: Int,
    val days: Set<Day> = emptySet(),
    val enabled: Boolean = true,
    val snooze: AlarmSnooze = AlarmSnooze.OFF,
    val volume: AlarmVolume = AlarmVolume.Mid,
    val sound: AlarmSound = AlarmSound.SNOWFLAKES,
    val uuid: String = UUID.randomUUID().toString(),
) : Parcelable {

  /**
   * timeValue is stored as given, and this getter passes it through normalizeMinuteOfDay on every
   * read.
   */
  val timeOfDay: Int
    get() = timeValue.normalizeMinuteOfDay()
  fun containsDay(day: Day): Boolean = days.contains(day)
  fun hasNoDays(): Boolean = days.isEmpty()
  fun hasDays(): Boolean = days.isNotEmpty()

  companion object {
    // A fresh random uuid is drawn on each call unless id is passed, so two alarms built with
    // equal settings still compare unequal.
    operator fun invoke(
      time: Time,
      days: Set<Day> = emptySet(),
      isEnabled: Boolean = true,
      snooze: AlarmSnooze = AlarmSnooze.OFF,
      volume: AlarmVolume = AlarmVolume.Mid,
      sound: AlarmSound = AlarmSound.SNOWFLAKES,
      id: String = UUID.randomUUID().toString(),
    ) = Alarm(time.time, days, isEnabled, snooze, volume, sound, id)
  }

  val time: Time get() = Time(timeValue)
  val isEnabled: Boolean get() = enabled
  val id: String get() = uuid
  /** An alarm without repeat days rings once. */
  val isOneTime: Boolean get() = hasNoDays()
  fun isActiveOn(day: Day): Boolean = containsDay(day)
}
