package ui.shop.alert

import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.LocaleProvider
import locale.CountryCodeProvider
import locale.LocaleManager

/**
 * Definition for qualifying as a user for the NutraCheck offer:
 * - the user is from the US
 * - the user's device will display English strings
 * - the user has completed at least 6 nights on the app
 */
class NutraCheckEligibility(val settings: AppSettings, val getDisplayLocale: LocaleProvider, val getDeviceCountry: CountryCodeProvider) {
    /**
     * Country code comparison ignores case.
     */
    val isUsEnglishLocale: Boolean get() = getDeviceCountry.getCountryCode().equals("us", ignoreCase = true) && with(LocaleManager) { getDisplayLocale.getLocale().isEnglish() }

    /**
     * Once the shop alert has been shown the user is never eligible again; 6 or more recorded
     * sessions are required.
     */
    fun isEligibleForOffer(): Boolean =
        !settings.hasShownShopAlert &&
            isUsEnglishLocale &&
            settings.totalSessionsRecorded >= 6

    /** Whether the home screen shows the shop alert: while the user qualifies for the offer. */
    fun shouldShow(): Boolean = isEligibleForOffer()
}
