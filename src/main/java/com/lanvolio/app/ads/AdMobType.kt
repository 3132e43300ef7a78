/*
 * Maps each ad format case to the string key it carries.
 */
package com.lanvolio.app.ads

enum class AdMobType(val key: String) {
    NativeAdView("nativeAdView"),
    InterstitialAd("interstitialAd")
}
