/*
 * Finds which package from a fixed list of gym app packages is installed by asking PackageManager
 * about each one.
 */
package com.lanvolio.app.util

import android.content.Context
import android.content.pm.PackageManager

public object GymAppDetector {
  /** The gym app's package on the store. */
  const val STORE_PACKAGE = "com.lanvolio.galvonia"

  private val GYM_PACKAGES = listOf(
    STORE_PACKAGE,
    "com.lanvolio.galvonia.huawei",
    "com.sourcenext.android.docomo.ibikigym"
  )

  @JvmStatic
  public fun isGymAppInstalled(context: Context): Boolean = findInstalledGymPackage(context) != null

  @JvmStatic
  public fun findInstalledGymPackage(context: Context): String? {
    val pm = context.packageManager
    // Checks the packages in list order and returns the first one whose lookup succeeds. Any
    // exception counts as not installed, and null means none is installed.
    return GYM_PACKAGES.firstOrNull { pkg ->
      try {
        pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
        true
      } catch (e: Exception) {
        false
      }
    }
  }
}
