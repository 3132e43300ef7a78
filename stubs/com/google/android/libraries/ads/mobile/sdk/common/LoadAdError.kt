// Stand-in for com.google.android.libraries.ads.mobile.sdk.common.LoadAdError (the Google Mobile Ads SDK is not served by Maven Central).
package com.google.android.libraries.ads.mobile.sdk.common

class LoadAdError(val code: Int, val message: String)
