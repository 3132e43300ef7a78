/*
 * Reads the app's own manifest meta-data bundle through PackageManager. It calls the flags
 * overload on Tiramisu and later, and the older int overload below that. Any exception is logged
 * and turned into null.
 */
package app.metadata

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import wz.ValvoNorSdk

/**
 * Silences the deprecation warning for the int-flag call.
 */
@Suppress("DEPRECATION")
public val Context.getAppMetaData: Bundle?
    get() {
        return try {
            // From Tiramisu on, the int flag is widened to a Long and wrapped in
            // ApplicationInfoFlags.
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA,
                )
            }
            applicationInfo.metaData
        } catch (ex: Exception) {
            ValvoNorSdk.logger.error("Failed to get ApplicationInfo with error: ${ex.message}")
            // Callers get null both on failure and when no meta-data bundle exists.
            null
        }
    }
