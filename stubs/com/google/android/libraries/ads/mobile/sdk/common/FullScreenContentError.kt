// Stand-in for com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError (the Google Mobile Ads SDK is not served by Maven Central).
package com.google.android.libraries.ads.mobile.sdk.common

class FullScreenContentError(val code: Int, val message: String)
