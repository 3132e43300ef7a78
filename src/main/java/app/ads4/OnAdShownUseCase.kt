/*
 * Handles the after-show step for each kind of Ad: an Epom ad is pushed back to its repository and
 * that repository is cleared, an AdMob ad's cached copy is cleared, and the fallback needs
 * nothing.
 */
package app.ads4

import app.sync2.SyncSource as AdvertisementRepository
import app.ads3.Ad
import app.ads3.AdmobNativeAdRepository
import com.lanvolio.service.Logger
import logging.Logger2
import app.result.Result2

/** Records the impression of the given [ad]. */
class OnAdShownUseCase(
    private val advertisementRepository: AdvertisementRepository,
    private val admobNativeAdRepository: AdmobNativeAdRepository
) {
    suspend fun recordAdImpression(ad: Ad) {
        when (ad) {
            is Ad.EpomSource -> {
                val epomAd = ad.epomAd
                val sent = advertisementRepository.push(epomAd)
                if (sent is Result2.Error) {
                    Logger2.logError(sent.error.throwable, "Failed to send ad impression for $epomAd")
                }
                // clear runs even when the push failed; that failure is only logged.
                advertisementRepository.clear()
            }

            is Ad.AdmobSource -> {
                admobNativeAdRepository.clearCachedAd()
            }

            Ad.FallbackSource -> Unit
        }
    }
}
