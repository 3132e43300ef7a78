/*
 * Persists a premium state key and an expiry timestamp in a private preferences file named
 * galvonia. The state can only be changed through updateFromPremiumStatus, which maps a
 * PremiumStatus to its legacy key and also sets the expiry. A single shared instance is created
 * lazily in getInstance.
 */
package com.lanvolio.app.repository

import android.content.Context
import android.content.SharedPreferences
import app.extensions.toLocalDate
import premium.PremiumStatus
import prefs.SharedPrefsProperty.Companion.longProperty
import prefs.SharedPrefsProperty.Companion.stringProperty
import timber.log.Timber

/**
 * Stores state and expiry date of GalvoNia premium upgrade
 */
class GalvoNiaPremiumStore private constructor(
    sharedPrefs: SharedPreferences
) {
    var state by sharedPrefs.stringProperty(
        key = PrefsKeys.statusKey,
        defValue = LegacyPremiumStatus.FREE.key
    )
        /**
         * Outside code can read state but not change it, while expiryDate stays publicly writable.
         */
        private set

    var expiryDate by sharedPrefs.longProperty(
        key = PrefsKeys.expiryDate,
        defValue = 0L
    )

    fun updateFromPremiumStatus(premiumStatus: PremiumStatus) {
        state = legacyStatusOf(premiumStatus).key
        // A missing expiry date is stored as 0, the same value as the default when nothing was
        // saved.
        expiryDate = premiumStatus.expiryDate?.time ?: 0

        Timber.tag("GalvoNiaPremiumRepo").d("state:'$state', expiryDate:${expiryDate.toLocalDate()}")
    }

    private object PrefsKeys {
        const val statusKey = "statusKey"
        const val expiryDate = "expiryDate"
    }

    companion object {
        private var instance: GalvoNiaPremiumStore? = null

        fun getInstance(context: Context): GalvoNiaPremiumStore {
            // Locking on the companion makes concurrent first calls share one instance instead of
            // each creating its own.
            synchronized(this) {
                return instance
                    ?: run {
                        val sharedPrefs = context.getSharedPreferences("galvonia", Context.MODE_PRIVATE)
                        return GalvoNiaPremiumStore(sharedPrefs).also {
                            instance = it
                        }
                    }
            }
        }
    }
}
