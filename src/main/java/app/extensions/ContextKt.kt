/*
 * Queries power state: whether the device is plugged into USB, AC or wireless charging, and
 * whether the app is exempt from battery optimisation, which is also recorded as a Crashlytics
 * custom key.
 */
package app.extensions

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager

fun Context.isConnectedToCharger(): Boolean {
   val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
   // A null receiver only reads the sticky battery broadcast; a null result makes the check return
   // false.
   val batteryStatus: Intent? = this.registerReceiver(null, ifilter)

   val chargePlug: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
   return listOf(
      BatteryManager.BATTERY_PLUGGED_USB,
      BatteryManager.BATTERY_PLUGGED_AC,
      BatteryManager.BATTERY_PLUGGED_WIRELESS
   ).contains(chargePlug)
}

fun Context.isBatteryOptimizationIgnored(): Boolean {
   val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
   val isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)
   com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("battery_optimisation_ignored", "$isIgnoringOptimizations")
   return isIgnoringOptimizations
}
