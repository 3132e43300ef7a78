// Stand-in for the Google Mobile Ads SDK's native ad load result (the SDK is not served by Maven Central),
// under the name the code imports: a loaded native ad, a load error, or an ad of a type that was not requested.
package app.adload

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

sealed interface LoadResult {
    data class Success(val ad: NativeAd) : LoadResult
    data class Error(val error: LoadAdError) : LoadResult
    data object InsufficientArray : LoadResult
    data object InsufficientAds : LoadResult
}
