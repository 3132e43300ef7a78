package app.ads4

import android.app.Activity
import app.ads3.AdConsentRepository
import app.prefs.ProfileSettings

/** Requests ad consent from the user. */
class AdConsentUseCase(
    private val adConsent: AdConsentRepository,
    private val billingSettings: ProfileSettings,
) {

    /** Shows the consent dialog if needed. */
    suspend fun showConsentIfNeeded(activity: Activity) {
        // Signed-in users are never asked for consent.
        if (billingSettings.isSignedIn) return

        adConsent.requestConsent(activity)
    }
}
