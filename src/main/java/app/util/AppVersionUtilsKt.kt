/*
 * Reads an app's version code and an Activity's referrer.
 */
package app.util

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build

fun versionCodeOf(info: PackageInfo): Number = info.getVersionCode()

fun referrerUri(activity: Activity): Uri? = activity.referrer

/**
 * API 28 and later return the Long code; older versions return the Int.
 */
fun PackageInfo.getVersionCode(): Number =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode
    else this.versionCode
