/*
 * Launches an installed gym app or sends the user to its store page. It uses GymAppDetector for
 * the package lookup and AppStoreHelper for the market link with its web fallback.
 */
package com.lanvolio.app.util

import android.content.Context

public class GymAppLauncher(private val context: Context, private val appStore: AppStoreHelper) {
  public fun isGymAppInstalled(): Boolean {
    return GymAppDetector.isGymAppInstalled(context)
  }

  public fun openStorePage() {
    appStore.openStoreLink(
      deeplink = "market://details?id=${GymAppDetector.STORE_PACKAGE}",
      fallbackUrl = "https://play.google.com/store/apps/details?id=${GymAppDetector.STORE_PACKAGE}"
    )
  }

  /** Opens the gym app's store page. */
  public fun open(): Unit = openStorePage()

  /**
   * The installed check and launchInstalledGymApp each run the package lookup separately.
   */
  public fun openGymAppOrStore() {
    if (isGymAppInstalled()) {
      launchInstalledGymApp()
    } else {
      openStorePage()
    }
  }

  private fun launchInstalledGymApp() {
    val pkg = GymAppDetector.findInstalledGymPackage(context)
    // If no package is found or the package has no launch intent, nothing happens and the store
    // page is not opened.
    pkg?.let { packageName ->
      val intent = context.packageManager.getLaunchIntentForPackage(packageName)
      intent?.let { context.startActivity(it) }
    }
  }
}
