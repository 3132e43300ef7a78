/*
 * Checks whether the Sleepwave package is installed and opens its store page through the store
 * helper.
 */
package com.lanvolio.app.usecase

import android.content.Context
import android.content.pm.PackageManager
import com.lanvolio.app.util.AppStoreHelper

class SleepwaveAppUseCase(
    private val context: Context,
    private val appStore: AppStoreHelper,
) {
    fun isSleepwaveInstalled(): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.sleepwave.app", 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openSleepwavePlayStore() {
        // Passes a market link and a web link for the same listing.
        appStore.openStoreLink("market://details?id=com.sleepwave.app", "https://play.google.com/store/apps/details?id=com.sleepwave.app")
    }

    companion object
}
