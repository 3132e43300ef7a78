// Stand-in for com.google.android.ump.ConsentRequestParameters (the User Messaging Platform SDK is
// not served by Maven Central).
package com.google.android.ump

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false

        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }

        fun build() = ConsentRequestParameters(underAge)
    }
}
