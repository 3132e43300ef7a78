// Stand-in for com.google.android.ump.UserMessagingPlatform (the User Messaging Platform SDK is not
// served by Maven Central). Forms come from the consent server, which this build has not: a form is
// shown only when consent is required, and never is.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null)
        } else {
            listener.onConsentFormDismissed(FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server to load the form from"))
        }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(
            if (consentInformation.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required")
            else FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server to load the form from")
        )
    }
}
