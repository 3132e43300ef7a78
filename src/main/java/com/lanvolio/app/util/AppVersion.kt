/*
 * Reads the app's version name and code from PackageManager, and returns an empty string or 0 when
 * the package lookup fails.
 */
package com.lanvolio.app.util

import android.content.Context

public object AppVersion {
  @JvmStatic
  public fun getVersionName(context: Context): String {
    return runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()?.versionName.orEmpty()
  }

  @JvmStatic
  public fun getVersionCode(context: Context): Int {
    return runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()?.versionCode ?: 0
  }
}
