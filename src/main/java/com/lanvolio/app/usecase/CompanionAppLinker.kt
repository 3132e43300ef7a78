package com.lanvolio.app.usecase

import android.content.Context
import android.content.pm.PackageManager
import com.lanvolio.app.util.AppStoreHelper

class CompanionAppLinker(
    private val context: Context,
    private val appStore: AppStoreHelper,
) {
    /** Checks if the app is installed on the device. */
    fun isCompanionAppInstalled(): Boolean {
        return try {
            // Lookup failure with NameNotFoundException is the only "not installed" signal; other
            // exceptions propagate.
            context.packageManager.getPackageInfo("com.motionscape.app", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Tries to open the app's store page on the device */
    fun openStorePage() {
        // Both links must name the same package as the installed check.
        appStore.openStoreLink(
            deeplink = "market://details?id=com.motionscape.app",
            fallbackUrl = "https://play.google.com/store/apps/details?id=com.motionscape.app",
        )
    }

    companion object
}
