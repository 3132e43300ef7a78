/*
 * Models ad sources as sealed variants, each exposing an analytics id: either a fixed label, or
 * the wrapped media source's id with "_null_" when it is absent.
 */
package app.ads3

import media.MediaSource

sealed interface Ad {
    val analyticsId: String
    data object FallbackSource : Ad {
        override val analyticsId: String = "internal"
    }
    data class EpomSource(val epomAd: MediaSource) : Ad {
        override val analyticsId: String = epomAd.analyticsId ?: "_null_"
    }
    data class AdmobSource(val admobAd: NativeAdWrapper, val fullScreen: Boolean) : Ad {
        override val analyticsId: String = "admob"
    }
}
