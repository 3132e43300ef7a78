// Stand-in for the Google Mobile Ads SDK's native ad loader (the SDK is not served by Maven Central).
// With no ad server in this build, every request ends in a "no fill" load error.
package app.adload

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest

object NativeAdLoader {
    /** The SDK's error code for a request that was answered without an ad. */
    const val ERROR_CODE_NO_FILL = 3

    suspend fun load(request: NativeAdRequest): LoadResult =
        LoadResult.Error(LoadAdError(ERROR_CODE_NO_FILL, "No ad for ${request.adUnitId}: no ad server in this build"))
}
