/*
 * Answers whether an alarm may take over the screen and whether the user is actively at the
 * device. The three public wrappers delegate to checks against NotificationManager, PowerManager,
 * KeyguardManager and the process lifecycle. The foreground check builds on the
 * interactive-and-unlocked check, so it needs the screen on and the keyguard off as well as a
 * started process.
 */
package com.lanvolio.app.service.tracking

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

public fun canShowFullScreenAlarm(context: Context): Boolean {
    return canUseFullScreenIntent(context)
}

public fun isAwakeAndUnlocked(context: Context): Boolean {
    return isInteractiveAndUnlocked(context)
}

public fun isAppInForegroundAwake(context: Context): Boolean {
    return isForegroundInteractive(context)
}

public fun canUseFullScreenIntent(context: Context): Boolean {
    // Below API 34 the permission query does not exist, so full-screen intents are treated as
    // allowed.
    return Build.VERSION.SDK_INT < 34 || context.getSystemService(NotificationManager::class.java)!!.canUseFullScreenIntent()
}

public fun isInteractiveAndUnlocked(context: Context): Boolean {
    val powerManager = context.getSystemService(PowerManager::class.java)
    val isInteractive = powerManager!!.isInteractive
    val keyguardManager = context.getSystemService(KeyguardManager::class.java)
    val isLocked = keyguardManager!!.isKeyguardLocked
    return isInteractive && !isLocked
}

public fun isForegroundInteractive(context: Context): Boolean {
    // The process counts as foreground only in the STARTED or RESUMED lifecycle state.
    val isStarted = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    return isStarted && isInteractiveAndUnlocked(context)
}
