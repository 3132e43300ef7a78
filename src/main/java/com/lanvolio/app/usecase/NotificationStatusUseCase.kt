/*
 * Exposes battery and settings checks: channel status reads the low-battery state, and
 * notification status reads whether battery optimisation is ignored.
 */
package com.lanvolio.app.usecase

import android.content.Context
import com.lanvolio.app.service.AppSettings
import app.extensions.isBatteryOptimizationIgnored
import tracker.BatteryTracker

class NotificationStatusUseCase(
    private val context: Context,
    private val settings: AppSettings,
) {
    /**
     * Created once per instance and reused by every isChannelEnabled call.
     */
    private val permissionChecker = BatteryTracker(context, settings)

    fun isChannelEnabled() = permissionChecker.isLowBattery()

    fun areNotificationsEnabled() = context.isBatteryOptimizationIgnored()

    fun isNotificationsBlocked() = !areNotificationsEnabled()

    fun isSettingEnabled() = settings.isShowPlacementFragment()
}
