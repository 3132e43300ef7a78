/*
 * Stores session bookkeeping and expected alarm times in the private "analytics" SharedPreferences
 * file, reading each value from the store on every access and returning zero or null when unset.
 * Session fields are written with commit, which blocks until the write finishes, while both alarm
 * times use the default asynchronous apply. clear resets only the four session fields and leaves
 * both alarm times in place.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.koin.core.component.KoinComponent

class SessionPrefs(private val sharedPrefs: SharedPreferences) {

  constructor(context: Context) : this(
    sharedPrefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
  )

  /**
   * Assigning null removes the key, so later reads return null again.
   */
  var sessionUuid: String?
    get() = sharedPrefs.getString(KEY_SESSION_UUID, null)
    set(value) {
      sharedPrefs.edit(commit = true) {
        putString(KEY_SESSION_UUID, value)
      }
    }
  var expectedSnoozeAlarmAt: Long
    get() = sharedPrefs.getLong(KEY_EXPECTED_SNOOZE_ALARM_MILLIS, 0L)
    set(value) {
      sharedPrefs.edit {
        putLong(KEY_EXPECTED_SNOOZE_ALARM_MILLIS, value)
      }
    }
  var sessionId: Long
    get() = sharedPrefs.getLong(KEY_SESSION_ID, 0)
    set(value) {
      sharedPrefs.edit(commit = true) {
        putLong(KEY_SESSION_ID, value)
      }
    }

  var sessionServiceVersion: Int
    get() = sharedPrefs.getInt(KEY_SERVICE_VERSION, 0)
    set(value) {
      sharedPrefs.edit(commit = true) {
        putInt(KEY_SERVICE_VERSION, value)
      }
    }

  var sessionStart: Int
    get() = sharedPrefs.getInt(KEY_SESSION_START, 0)
    set(value) {
      sharedPrefs.edit(commit = true) {
        putInt(KEY_SESSION_START, value)
      }
    }

  var expectedAlarmAt: Long
    get() = sharedPrefs.getLong(KEY_EXPECTED_ALARM_MILLIS, 0)
    set(value) {
      sharedPrefs.edit {
        putLong(KEY_EXPECTED_ALARM_MILLIS, value)
      }
    }

  /**
   * Each assignment is its own committed edit, so the reset happens as four separate writes rather
   * than one.
   */
  fun clear() {
    sessionUuid = null
    sessionId = 0
    sessionStart = 0
    sessionServiceVersion = 0
  }

  companion object : KoinComponent {
    const val KEY_SESSION_UUID = "session_uuid"
    const val KEY_SESSION_ID = "session_id"
    const val KEY_SESSION_START = "session_start"
    const val KEY_SERVICE_VERSION = "session_service_version"
    const val KEY_EXPECTED_ALARM_MILLIS = "expected_alarm_at"
    const private val KEY_EXPECTED_SNOOZE_ALARM_MILLIS = "expected_snooze_alarm_at"
  }
}
