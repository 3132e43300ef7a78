/*
 * Logs a screen view through the Koin-injected tracker each time the hosting lifecycle reaches
 * RESUMED, and does nothing in previews or for a null screen or one with an empty screen name.
 */
package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lanvolio.app.analytics.AnalyticsTracker
import org.koin.compose.koinInject

@Composable
fun AnalyticsScreenName(screen: ScreenAnalytics?) {
  val isInspectMode = LocalInspectionMode.current

  if (isInspectMode || screen == null || screen.screenName.isEmpty()) {
    return
  }

  val logScreen = remember(screen) { { analytics: AnalyticsTracker -> analytics.logScreen(screen) } }

  val lifecycleOwner = LocalLifecycleOwner.current

  val analytics: AnalyticsTracker = koinInject()

  // The running effect calls the latest lambda through this state without restarting; it restarts
  // only when the screen, the lifecycle owner or the tracker changes, and repeatOnLifecycle logs
  // again on every later resume.
  val logScreenFunc by rememberUpdatedState(newValue = logScreen)

  LaunchedEffect(screen, lifecycleOwner, analytics) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      logScreenFunc(analytics)
    }
  }
}
