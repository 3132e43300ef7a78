package com.lanvolio.app.usecase

import android.content.Context
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import app.extensions.isBatteryOptimizationIgnored

class PermissionCheckUseCase(private val context: Context, private val settings: AppSettings) {

    /**
     * Returns false when the battery-optimisation flag is off; otherwise true
     * unless battery optimisation is already ignored for the app.
     */
    fun shouldRequestPermission(): Boolean {
        // There is nothing to request unless the flag asks for a check at next start.
        if (!settings.flagBatteryOptimisationIssueAtNextStart) return false

        val ignored = context.isBatteryOptimizationIgnored()
        // With the flag set but optimisation already ignored, this is logged and no request is
        // made.
        if (ignored) {
            AppLogger.logBatteryOptimisationBroken()
        }
        return !ignored
    }
}
