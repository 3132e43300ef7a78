/*
 * Gets the app's first-install time from the package manager as a date-time in the system default
 * zone. The first call stores it in the settings store, and later calls reuse the stored value.
 */
package com.lanvolio.app.usecase

import android.content.Context
import app.prefs.SettingsStore
import app.time.zone.ofInstant2
import datetime.DateTime
import org.threeten.bp.ZoneId

class AppInstallDateUseCase(
    private val context: Context,
    private val appSettings: SettingsStore,
) {

    fun getInstallTimeFlow(): DateTime {
        return context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.ofInstant2().atZone(ZoneId.systemDefault())
    }

    fun getOrCacheInstallTime(): DateTime {
        var installDate = appSettings.firstInstallDate?.atZone(ZoneId.systemDefault())

        if (installDate == null) {
            installDate = getInstallTimeFlow()
            // The value is stored without its zone, so later reads attach whatever zone is the
            // system default at that time.
            appSettings.firstInstallDate = installDate.toLocalDateTime()
        }

        return installDate
    }
}
