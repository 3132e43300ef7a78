// Stand-in for com.google.android.ump.ConsentInformation (the User Messaging Platform SDK is not
// served by Maven Central). There is no consent server: an info update fails with an internet error,
// so consent stays unknown and ads may not be requested.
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
        onFailure.onConsentInfoUpdateFailure(FormError(FormError.ErrorCode.INTERNET_ERROR, "No consent server to ask"))
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}
