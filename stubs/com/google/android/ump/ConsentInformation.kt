// Stand-in for com.google.android.ump.ConsentInformation (the User Messaging Platform SDK is not
// served by Maven Central). It answers as the consent server does for a user who must be asked (a
// user in the EEA): an info update succeeds, consent is required until the user has answered the
// form, and the privacy options form is required. The status is kept for the process.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, REQUIRED, NOT_REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    var consentStatus: Int = ConsentStatus.UNKNOWN
        internal set

    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        internal set

    fun canRequestAds(): Boolean =
        consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        if (consentStatus == ConsentStatus.UNKNOWN) consentStatus = ConsentStatus.REQUIRED
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        onSuccess.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}
