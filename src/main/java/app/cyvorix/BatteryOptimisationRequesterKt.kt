/*
 * Gives Compose code a battery-optimisation requester tied to the current context and lifecycle
 * owner, and feeds it resume events. The requester is rebuilt when either key changes. A lifecycle
 * observer forwards each ON_RESUME to onResume, which completes a request that is waiting on the
 * settings screen. The observer is removed on dispose or when the owner changes, so an old owner
 * no longer reaches the requester.
 */
package app.cyvorix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberBatteryOptimisationRequester(): BatteryOptimisationRequester {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val requester = remember(context, lifecycleOwner) {
        BatteryOptimisationRequester(context)
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                requester.onResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    return requester
}
