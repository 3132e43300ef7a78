/*
 * Serves a native AdMob ad, gated by consent and reused for up to an hour. getAd runs under a
 * mutex, so concurrent callers are serialised through one consent check, one lazy SDK
 * initialisation and at most one load at a time. Failures are Error with a LoadError for SDK load
 * errors and Unit otherwise.
 */
package app.ads3

import app.adload.LoadResult
import app.adload.NativeAdLoader
import app.ads4.InitAdmobUseCase
import logging.Logger2
import app.result.Result2
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.lanvolio.app.AppConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdmobNativeAdRepository(
    private val initAdmob: InitAdmobUseCase,
    private val adConsent: AdConsentRepository,
) {

    private var initialised = false
    private var cachedAd: NativeAdWrapper? = null
    private val mutex = Mutex()

    /**
     * Production builds use one fixed id; other builds pick one of two ids at random on every
     * read.
     */
    private val adUnitId: String
        get() {
            if (AppConfig.settings.buildConfig().isProduction()) return "ca-app-pub-0000000000000000/0000000000"
            val testIds = setOf(
                "ca-app-pub-3940256099942544/2247696110",
                "ca-app-pub-3940256099942544/1044960115",
            )
            return testIds.random()
        }

    suspend fun getAd(): Result2<NativeAdWrapper, Any> {
        mutex.withLock {
            if (!adConsent.canRequestAds) {
                Logger2.info("Admob skipped - ad consent not granted")
                return Result2.Error(Unit)
            }
            // Consent is checked first, so getAd never initialises the SDK while ads cannot be
            // requested.
            ensureInitialised()
            cachedAd?.let { cached ->
                if (!isCachedAdExpired(cached)) {
                    return Result2.Content(cached)
                }
                // An expired ad is dropped before loading; if the load then fails, nothing stays
                // cached.
                clearCachedAd()
            }
            val request = NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE))
                .setMediaAspectRatio(
                    NativeAd.NativeMediaAspectRatio.PORTRAIT,
                ).build()
            return when (val result = NativeAdLoader.load(request)) {
                is LoadResult.Success -> {
                    val ad = NativeAdWrapper(result.ad, System.currentTimeMillis())
                    cachedAd = ad
                    Result2.Content(ad)
                }

                is LoadResult.Error -> {
                    Result2.Error(LoadError(result.error))
                }

                is LoadResult.InsufficientArray,
                is LoadResult.InsufficientAds,
                    -> {
                    // Any result other than a single ad is logged as an error and reported as a
                    // plain failure.
                    Logger2.error(IllegalStateException("requested NATIVE, returned $result"))
                    Result2.Error(Unit)
                }
            }
        }
    }

    private suspend fun ensureInitialised() {
        // The flag is set only after initialize returns, so if it throws, the flag stays false and
        // the next getAd retries.
        if (initialised) return
        initAdmob.initialize()
        initialised = true
    }

    /**
     * Expired means destroyed or fetched more than 3,600,000 ms ago: an ad fetched at t is reused
     * at t + 3,600,000 ms and dropped at t + 3,600,001.
     */
    private fun isCachedAdExpired(ad: NativeAdWrapper): Boolean {
        return ad.isDestroyed() ||
            System.currentTimeMillis() - ad.getFetchTime() > 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    }

    fun clearCachedAd() {
        cachedAd = null
    }
}
