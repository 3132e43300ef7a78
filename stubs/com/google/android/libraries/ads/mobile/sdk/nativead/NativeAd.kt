// Stand-in for com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd (the Google Mobile Ads SDK is not served by Maven Central).
// A loaded native ad's assets; with no ad server in this build, no ad is ever loaded.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.graphics.drawable.Drawable

interface NativeAd {
    val headline: String?
    val body: String?
    val callToAction: String?
    val icon: Image?

    fun destroy()

    interface Image {
        val drawable: Drawable?
    }

    enum class NativeAdType { NATIVE, CUSTOM_NATIVE }

    enum class NativeMediaAspectRatio { UNKNOWN, ANY, LANDSCAPE, PORTRAIT, SQUARE }
}
