package app.ads3

import androidx.compose.runtime.Composable
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

/**
 * Holds a loaded native ad together with its fetch time and tracks whether it was destroyed.
 */
class NativeAdWrapper(
    private val ad: NativeAd,
    private val fetchTime: Long
) {
    private var destroyed = false

    /**
     * If ad.destroy() throws, the flag stays false.
     */
    fun destroy() {
        ad.destroy()
        destroyed = true
    }

    /**
     * Callable only from a composable.
     */
    @Composable
    fun getAd() : NativeAd {
        return ad
    }

    fun isDestroyed(): Boolean {
        return destroyed
    }

    fun getFetchTime(): Long {
        return fetchTime
    }
}
