// Stand-in for com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig (the Google Mobile Ads SDK is not served by Maven Central).
package com.google.android.libraries.ads.mobile.sdk.initialization

class InitializationConfig private constructor(val applicationId: String) {
    class Builder(private val applicationId: String) {
        fun build(): InitializationConfig {
            require(applicationId.isNotBlank()) { "Application id must not be blank" }
            return InitializationConfig(applicationId)
        }
    }
}
