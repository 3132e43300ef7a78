package locale

import android.telephony.TelephonyManager
import java.util.Locale

class CountryCodeProvider(private val telephonyManager: TelephonyManager) {

    /**
     * Returns the country code of the network if it is known. If not, the SIM card's country
     * is returned, and if that is missing too, the country of the system locale. The
     * returned country code is uppercase.
     */
    fun getCountryCode(): String {
        // An empty ISO string is treated like null, so the SIM and then the locale are tried next.
        val networkCC = telephonyManager.networkCountryIso?.takeIf { it.isNotEmpty() }

        if (networkCC != null) {
            return networkCC.uppercase()
        }

        val simCC = telephonyManager.simCountryIso?.takeIf { it.isNotEmpty() }

        // Uppercasing here covers both the SIM value and the locale fallback.
        return (simCC ?: LocaleManager.getSystemLocale().country).uppercase()
    }
}
