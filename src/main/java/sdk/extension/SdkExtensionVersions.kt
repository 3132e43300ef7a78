/*
 * Reads the AD_SERVICES and level-31 SDK extension versions, returning 0 on platform levels where
 * that read is not made. Each SdkExtensions call sits in a holder marked RequiresApi and
 * DoNotInline, reached only after the SDK_INT check.
 */
package sdk.extension

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

object SdkExtensionVersions {

    fun currentExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= 33) {
            ExtensionCurrentHolder.extensionVersionCurrent()
        } else {
            0
        }
    }

    fun extensionVersionForAndroid12(): Int {
        return when (Build.VERSION.SDK_INT) {
            // Only levels 31 and 32 query; 33 and above return 0 here.
            31, 32 -> Extension31Holder.extensionVersion31()
            else -> 0
        }
    }

    object ExtensionCurrentHolder {
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        @DoNotInline
        fun extensionVersionCurrent(): Int {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }

    object Extension31Holder {
        @RequiresApi(31)
        @DoNotInline
        fun extensionVersion31(): Int {
            return SdkExtensions.getExtensionVersion(31)
        }
    }
}
