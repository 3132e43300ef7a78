package com.lanvolio.app.usecase

import android.content.Context
import android.content.pm.PackageManager
import com.lanvolio.app.util.AppStoreHelper

/** Checks for the Motionscape app and opens its store listing (as [SleepwaveAppUseCase] does for Sleepwave). */
class MotionscapeAppLinker(
    private val context: Context,
    private val appStore: AppStoreHelper,
) {
    fun isMotionscapeAppInstalled(): Boolean = try {
        context.packageManager.getPackageInfo(PACKAGE, 1)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun openStorePage() {
        appStore.openStoreLink("market://details?id=$PACKAGE", "https://play.google.com/store/apps/details?id=$PACKAGE")
    }

    private companion object {
        const val PACKAGE = "com.motionscape.app"
    }
}
