/*
 * Picks one ad per call: an Epom pull is tried first, and only when no Epom ad comes back is
 * consent ensured and an AdMob ad fetched, each wait capped at five seconds; when neither yields
 * an ad, Ad.FallbackSource is returned.
 */
package app.ads4

import app.sync2.SyncSource as AdvertisementRepository
import app.ads3.Ad
import app.ads3.AdmobNativeAdRepository
import com.lanvolio.app.ads.AdMobType
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds
import com.lanvolio.service.Logger
import media.MediaSource
import app.result.Result2
import app.result.getOrNull

/** Loads the next ad, trying Epom first and falling back to AdMob. */
class LoadNextAdUseCase(
    private val epomRepo: AdvertisementRepository,
    private val admobRepo: AdmobNativeAdRepository,
    private val remoteConfigRepo: RemoteConfigRepository,
) {

    suspend fun loadNextAd(
        ensureConsent: suspend () -> Unit,
    ): Ad {
        val epomAd = loadEpomAd()
        if (epomAd != null) {
            return Ad.EpomSource(epomAd)
        }

        // Consent is requested only on the AdMob path, so an Epom ad is returned without ever
        // calling ensureConsent.
        ensureConsent()
        val admobAd = withTimeoutOrNull(EPOM_TIMEOUT) {
            admobRepo.getAd().getOrNull()
        }
        return if (admobAd != null) {
            // fullScreen is true only when remote config selects the interstitial AdMob type.
            Ad.AdmobSource(
                admobAd = admobAd,
                fullScreen = remoteConfigRepo.getAdMobType() == AdMobType.InterstitialAd
            )
        } else Ad.FallbackSource
    }

    private suspend fun loadEpomAd(): MediaSource? {
        val result = withTimeoutOrNull(EPOM_TIMEOUT) {
            epomRepo.pull()
        }
        // A null here means the timeout fired, which is logged separately from an error result.
        if (result == null) {
            Logger.warn("Epom ad fetch timed out after $EPOM_TIMEOUT, falling back to AdMob")
            return null
        }
        if (result is Result2.Error) {
            Logger.warnException(result.error.throwable, "Epom ad fetch failed, falling back to AdMob")
        }
        // The result goes through getOrNull, so only a non-null value skips the AdMob path in
        // loadNextAd.
        return result.getOrNull()
    }

    private companion object {
        // Maximum time to wait for an ad from either source
        val EPOM_TIMEOUT = 5.seconds
    }
}
