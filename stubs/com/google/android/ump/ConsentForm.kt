// Stand-in for com.google.android.ump.ConsentForm (the User Messaging Platform SDK is not served by
// Maven Central).
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
