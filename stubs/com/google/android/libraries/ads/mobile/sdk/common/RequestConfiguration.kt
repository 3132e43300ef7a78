// Stand-in for com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration (the Google Mobile Ads SDK is not served by Maven Central).
// Only its type is used here: the settings applied to every ad request.
package com.google.android.libraries.ads.mobile.sdk.common

class RequestConfiguration
