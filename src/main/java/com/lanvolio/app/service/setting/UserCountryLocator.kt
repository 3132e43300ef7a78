package com.lanvolio.app.service.setting

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Where the user's country is read from: the SIM card, the mobile network or the device locale. */
enum class UserCountryLocator {
    SIM,
    NETWORK,
    LOCALE;

    /** The ISO code this source gives, blank when it has none. */
    fun countryCode(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return when (this) {
            SIM -> telephony?.simCountryIso
            NETWORK -> telephony?.networkCountryIso
            LOCALE -> Locale.getDefault().country
        }.orEmpty()
    }

    /** The country this source gives; OTHER when it gives none the app knows. */
    fun resolve(context: Context): UserCountry = UserCountry.getCountryByName(countryCode(context).uppercase(Locale.ROOT))

    companion object {
        /** The first code the sources give, in order, lower case; blank when none gives one. */
        @JvmStatic
        fun detect(context: Context): String =
            entries.map { it.countryCode(context) }.firstOrNull { it.isNotBlank() }.orEmpty().lowercase(Locale.ROOT)
    }
}
