// Stand-in for com.google.android.libraries.ads.mobile.sdk.MobileAds (the Google Mobile Ads SDK is not served by Maven Central).
// Initialization only records the configuration; with no ad server in this build, no ad is ever loaded.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig

object MobileAds {
    @Volatile
    var initializationConfig: InitializationConfig? = null
        private set

    fun initialize(context: Context, initializationConfig: InitializationConfig) {
        this.initializationConfig = initializationConfig
    }
}
