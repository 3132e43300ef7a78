package app.prefs

import android.content.SharedPreferences

/**
 * Flags of the in-app promotions, kept in the settings' shared preferences (SettingsStore.promoSettings).
 */
class PromoSettings(private val sharedPrefs: SharedPreferences) {
    fun setPromoSetMenuSeen(seen: Boolean) {
        sharedPrefs.edit().putBoolean("promoSetMenuSeen", seen).apply()
    }
}
