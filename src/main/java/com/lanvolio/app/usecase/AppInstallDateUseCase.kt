package com.lanvolio.app.usecase

import android.content.Context
import app.prefs.SettingsStore
import app.time.zone.ofInstant2
import datetime.DateTime

class AppInstallDateUseCase(
    private val context: Context,
    private val appSettings: SettingsStore,
) {

    fun getInstallTimeFlow(): DateTime {
        return context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.ofInstant2()
    }

    /**
     * The first call stores the package manager install time; later calls return the stored value
     * unchanged.
     */
    fun getOrCacheInstallTime(): DateTime {
        var installDate = appSettings.getFirstInstallDate2()

        if (installDate == null) {
            installDate = getInstallTimeFlow()
            appSettings.setFirstInstallDate(installDate)
        }

        return installDate
    }
}
