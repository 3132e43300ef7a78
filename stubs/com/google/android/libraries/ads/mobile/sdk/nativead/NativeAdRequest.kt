// Stand-in for com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest (the Google Mobile Ads SDK is not served by Maven Central).
package com.google.android.libraries.ads.mobile.sdk.nativead

class NativeAdRequest private constructor(
    val adUnitId: String,
    val nativeAdTypes: List<NativeAd.NativeAdType>,
    val mediaAspectRatio: NativeAd.NativeMediaAspectRatio,
) {
    class Builder(private val adUnitId: String, private val nativeAdTypes: List<NativeAd.NativeAdType>) {
        private var mediaAspectRatio = NativeAd.NativeMediaAspectRatio.UNKNOWN

        fun setMediaAspectRatio(ratio: NativeAd.NativeMediaAspectRatio) = apply { mediaAspectRatio = ratio }

        fun build(): NativeAdRequest {
            require(adUnitId.isNotBlank()) { "Ad unit id must not be blank" }
            require(nativeAdTypes.isNotEmpty()) { "At least one native ad type is needed" }
            return NativeAdRequest(adUnitId, nativeAdTypes, mediaAspectRatio)
        }
    }
}
