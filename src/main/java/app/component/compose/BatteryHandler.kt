/*
 * Reports two battery-related states to a caller's callback: whether a charger is connected, and
 * whether the app is exempt from battery optimizations. Each composable runs a DisposableEffect
 * keyed on the lifecycle owner and the callback. The effect's setup reports the current value at
 * once and then subscribes for updates. Charging updates come from a broadcast receiver for
 * ACTION_BATTERY_CHANGED, and the optimization state is rechecked through a lifecycle observer.
 * Setup returns a disposable that undoes its own subscription when the effect leaves composition
 * or a key changes.
 */
package app.component.compose

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.extensions.isBatteryOptimizationIgnored
import app.extensions.isConnectedToCharger

@Composable
fun ChargingHandler(onCharging: (Boolean) -> Unit) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Because the callback is a key, passing a new lambda instance on recomposition disposes the
    // old receiver and registers a fresh one.
    DisposableEffect(lifecycleOwner, onCharging) {
        registerChargingReceiver(onCharging, ctx, this)
    }
}

private fun registerChargingReceiver(
    onCharging: (Boolean) -> Unit,
    ctx: Context,
    effectScope: DisposableEffectScope
): DisposableEffectResult {
    // Reporting before registering gives the caller a value right away, without waiting for the
    // first battery broadcast.
    onCharging(ctx.isConnectedToCharger())

    val receiver: ChargingReceiver = ChargingReceiver(onCharging)
    ctx.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    return ReceiverDisposable(ctx, receiver)
}

@Composable
fun IgnoringBatteryOptimizationsHandler(onIgnoringBatteryOptimizations: (Boolean) -> Unit) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner, onIgnoringBatteryOptimizations) {
        registerLifecycleObserver(onIgnoringBatteryOptimizations, ctx, lifecycleOwner, this)
    }
}

private fun registerLifecycleObserver(
    onIgnoringBatteryOptimizations: (Boolean) -> Unit,
    ctx: Context,
    lifecycleOwner: LifecycleOwner,
    effectScope: DisposableEffectScope
): DisposableEffectResult {
    onIgnoringBatteryOptimizations(ctx.isBatteryOptimizationIgnored())

    // The observer captures the callback and context of this effect run, so a key change must
    // replace the observer rather than reuse it.
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        onLifecycleEvent(onIgnoringBatteryOptimizations, ctx, event)
    }
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    return LifecycleDisposable(lifecycleOwner, lifecycleObserver)
}

private fun onLifecycleEvent(
    onIgnoringBatteryOptimizations: (Boolean) -> Unit,
    ctx: Context,
    event: Lifecycle.Event
) {
    // Only ON_RESUME triggers a recheck, so a setting changed elsewhere, such as in system
    // settings, is picked up when the screen returns.
    if (event == Lifecycle.Event.ON_RESUME) {
        onIgnoringBatteryOptimizations(ctx.isBatteryOptimizationIgnored())
    }
}

class ChargingReceiver(private val onCharging: (Boolean) -> Unit) :
    BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        onCharging(ctx.isConnectedToCharger())
    }
}

class ReceiverDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver
) :
    DisposableEffectResult {
    override fun dispose() {
        // The receiver must be unregistered on the same context it was registered with.
        context.unregisterReceiver(receiver)
    }
}

class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
