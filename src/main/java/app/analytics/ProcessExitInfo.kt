/*
 * Copies the fields of an Android ApplicationExitInfo into a plain data class and turns them into
 * readable labels and Bundle extras for analytics. fromApplicationExitInfo takes reason,
 * importance, description, memory sizes and timestamp; reasonName and importanceName map the
 * framework's integer constants to text and fall back to the number itself; putExitInfo writes
 * those labels and the raw numbers into a Bundle under fixed keys.
 */
package app.analytics

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

data class ProcessExitInfo(
  val reason: Int,
  val importance: Int,
  val description: String?,
  val pssKb: Long,
  val rssKb: Long,
  val timestampMillis: Long,
) {
  @SuppressLint("InlinedApi")
  fun isForegroundServiceKill(): Boolean = isImportanceServiceKill(importance)

  val reasonLabel: String
    get() = reasonName(reason)

  val importanceLabel: String
    get() = importanceName(importance)

  /**
   * Carries only the reason label and the description; importance, memory and timestamp are left
   * out.
   */
  fun toShortString(): String =
    "ApplicationExitInfo(reason=$reasonLabel " +
      ",description=$description)"

  /**
   * True for any importance from 1 up to IMPORTANCE_FOREGROUND_SERVICE inclusive, so lower values
   * such as IMPORTANCE_FOREGROUND also count, while zero and negative values do not.
   */
  @SuppressLint("InlinedApi")
  private fun isImportanceServiceKill(imp: Int): Boolean {
    return imp in 1..ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
  }

  companion object {
    /**
     * ApplicationExitInfo exists from API 30, and the framework reports PSS and RSS in kilobytes
     * and the timestamp in wall-clock milliseconds, matching the field names here.
     */
    fun fromApplicationExitInfo(exitInfo: ApplicationExitInfo): ProcessExitInfo {
      return ProcessExitInfo(
        reason = exitInfo.reason,
        importance = exitInfo.importance,
        description = exitInfo.description,
        pssKb = exitInfo.pss,
        rssKb = exitInfo.rss,
        timestampMillis = exitInfo.timestamp
      )
    }

    /**
     * A null exitInfo leaves the Bundle untouched; a null description omits that key, and a longer
     * one keeps only its first 100 characters.
     */
    fun Bundle.putExitInfo(exitInfo: ProcessExitInfo?) {
      if (exitInfo == null) return
      putString("exit_reason_label", exitInfo.reasonLabel)
      exitInfo.description?.let { descriptionValue ->
        putString("exit_description", descriptionValue.take(100))
      }
      putString(
        "exit_importance",
        exitInfo.importanceLabel
      )
      putBoolean(
        "exit_fgs_kill",
        exitInfo.isForegroundServiceKill()
      )
      putLong("exit_pss_kb", exitInfo.pssKb)
      putLong("exit_rss_kb", exitInfo.rssKb)
      putLong("exit_timestamp", exitInfo.timestampMillis)
    }

    /**
     * An unknown reason becomes its decimal text, so 99 yields "99".
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun reasonName(reason: Int): String = when (reason) {
      ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
      ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
      ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
      ApplicationExitInfo.REASON_CRASH -> "APP CRASH(EXCEPTION)"
      ApplicationExitInfo.REASON_CRASH_NATIVE -> "APP CRASH(NATIVE)"
      ApplicationExitInfo.REASON_ANR -> "ANR"
      ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION FAILURE"
      ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION CHANGE"
      ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE RESOURCE USAGE"
      ApplicationExitInfo.REASON_USER_REQUESTED -> "USER REQUESTED"
      ApplicationExitInfo.REASON_USER_STOPPED -> "USER STOPPED"
      ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY DIED"
      ApplicationExitInfo.REASON_OTHER -> "OTHER KILLS BY SYSTEM"
      ApplicationExitInfo.REASON_FREEZER -> "FREEZER"
      ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "STATE CHANGE"
      ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE UPDATED"
      else -> "$reason"
    }

    /**
     * As with reasons, an unmatched importance becomes its decimal text.
     */
    @SuppressLint("InlinedApi")
    fun importanceName(importance: Int): String = when (importance) {
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE -> "GONE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> "FOREGROUND"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> "VISIBLE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> "PERCEPTIBLE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> "SERVICE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> "FOREGROUND_SERVICE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> "TOP_SLEEPING"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> "CANT_SAVE_STATE"
      ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> "CACHED"
      else -> "$importance"
    }
  }
}
