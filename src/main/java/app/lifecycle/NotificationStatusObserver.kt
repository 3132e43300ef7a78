/*
 * Keeps the stored notification permission flag in step with the system each time the observed
 * lifecycle resumes; the other callbacks add nothing. Nothing is written while the settings report
 * a first run.
 */
package app.lifecycle

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.app.NotificationManagerCompat
import app.prefs.SettingsStore
import com.lanvolio.app.repository.UserDataRepository

class NotificationStatusObserver(
  private val context: Context,
  private val userDataRepository: UserDataRepository,
  private val settings: SettingsStore,
) : DefaultLifecycleObserver {

  override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)
  override fun onStart(owner: LifecycleOwner) = super.onStart(owner)
  override fun onResume(owner: LifecycleOwner) = refreshNotificationState()
  override fun onPause(owner: LifecycleOwner) = super.onPause(owner)
  override fun onStop(owner: LifecycleOwner) = super.onStop(owner)
  override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)

  private fun refreshNotificationState() {
    if (settings.isFirstRun) {
      return
    }
    // Copies the current user data with only permissionNotifications changed.
    userDataRepository.update {
      copy(permissionNotifications = areNotificationsEnabled())
    }
  }

  private fun areNotificationsEnabled(): Boolean {
    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    // Notifications count as enabled only if the app's notifications are on and, from API 33
    // (TIRAMISU), POST_NOTIFICATIONS is also granted; below API 33 the first check decides alone.
    return enabled &&
      (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextColors.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED)
  }
}
