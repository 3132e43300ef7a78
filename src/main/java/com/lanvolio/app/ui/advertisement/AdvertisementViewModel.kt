/*
 * Runs a single ad screen. start() loads one ad through the use case, passing in the consent hook,
 * and publishes it in state with a five-second countdown. The AdListener callbacks then drive the
 * rest: a failure swaps in the fallback ad, completion clears the countdown, and impressions and
 * session counts are recorded. Clicks, dismissals and closes become one-shot events on the
 * channel. Every replacement of the displayed ad destroys the previous AdMob ad first.
 */
package com.lanvolio.app.ui.advertisement

import advertisement.AdListener
import advertisement.toAdType
import app.ads4.LoadNextAdUseCase
import app.ads4.OnAdShownUseCase
import app.ads4.SetAdWatchedForCurrentSessionCountUseCase
import app.ads3.Ad
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdvertisementViewModel(
    private val loadNextAd: LoadNextAdUseCase,
    private val onAdShownUseCase: OnAdShownUseCase,
    private val setAdWatchedForCurrentSessionCount: SetAdWatchedForCurrentSessionCountUseCase,
    private val analytics: AdvertisementAnalytics,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), AdListener {
    /**
     * The screen's origin comes from the navigation route arguments and tags every analytics call
     * and purchase origin.
     */
    private val origin = savedStateHandle.toRoute<AppNavToken.Advertisement>().origin

    /**
     * This is a no-op until setConsentProvider is called, so it must be set before start() for
     * consent to be requested.
     */
    private var ensureConsent: (suspend () -> Unit) = { }

    /**
     * The channel uses the default rendezvous capacity, so trySend delivers only when a collector
     * is already waiting on it.
     */
    val events = Channel<AdvertisementEvent>()
    val state = MutableStateFlow<AdDisplayState>(AdDisplayState.Loading)

    fun currentAd(): Ad? {
        return getCurrentState()?.ad
    }

    fun getCurrentState(): AdDisplayState.DisplayAd? {
        val currentState = state.value
        if (currentState !is AdDisplayState.DisplayAd) {
            return null
        }

        return currentState
    }

    override fun onAdFailed(error: AdLoadResult) {
        timber.log.Timber.e(error.toString())

        val currentAd = currentAd()
        if (currentAd == Ad.FallbackSource) {
            return // Already showing the fallback ad
        }

        // The current countdown is carried over. If the failure arrives while still Loading, the
        // countdown is null, so the fallback can be closed at once.
        updateState(Ad.FallbackSource, getCurrentState()?.countDown)
    }

    override fun onCleared() {
        cancelCurrentAd()
        super.onCleared()
    }

    fun cancelCurrentAd() {
        val currentAd = state.value
        // Only AdMob ads hold a native object that needs destroy().
        if (currentAd is AdDisplayState.DisplayAd && currentAd.ad is Ad.AdmobSource) {
            currentAd.ad.admobAd.destroy()
        }
    }

    private fun buildPurchaseOrigin(ad: Ad?): PurchaseOrigin {
        return PurchaseOrigin.forAd(
            adType = ad?.toAdType() ?: AdType.Internal,
            adOrigin = origin,
            adAnalyticsKey = ad?.analyticsId,
        )
    }

    /**
     * The old ad is destroyed before it is replaced, so switching ads does not leave an AdMob ad
     * alive.
     */
    fun updateState(ad: Ad, countDown: AdDisplayState.CountDown? = AdDisplayState.CountDown(fromSeconds = 5)) {
        cancelCurrentAd()
        state.value = AdDisplayState.DisplayAd(ad, countDown)
    }

    fun setConsentProvider(provider: (suspend () -> Unit)) {
        ensureConsent = provider
    }

    private var started = false
    /**
     * Repeated calls are ignored, so at most one load runs per ViewModel.
     */
    fun start() {
        if (started) {
            return
        }
        started = true

        viewModelScope.launch {
            // The consent hook is read when invoked, so a provider set after start() but before
            // the use case calls it is still used.
            val ad = loadNextAd.loadNextAd { ensureConsent() }
            updateState(ad)
        }
    }

    fun onCloseClicked() {
        val currentState = getCurrentState()
        // Closing is only allowed once the countdown is over
        if (currentState != null && currentState.countDown == null) {
            currentAd()?.also { ad ->
                analytics.logAdShown(
                    ad = ad,
                    origin = origin,
                    action = AdvertisementAnalytics.AdAction.Close,
                )
            }
            // NoAction is sent only when closing is allowed.
            events.trySend(AdvertisementEvent.NoAction)
        }
    }

    override fun onAdDismissed() {
        val ad = currentAd()
        ad?.also {
            analytics.logAdShown(
                ad = it,
                origin = origin,
                action = AdvertisementAnalytics.AdAction.UpgradeBanner,
            )
        }
        // A dismissal is treated as an upgrade request. If no ad is displayed, the purchase origin
        // falls back to AdType.Internal with no analytics key.
        events.trySend(AdvertisementEvent.Upgrade(buildPurchaseOrigin(ad)))
    }

    override fun onAdShown(ad: Ad) {
        viewModelScope.launch {
            onAdShownUseCase.recordAdImpression(ad)
        }
    }

    override fun onAdCompleted() {
        viewModelScope.launch {
            setAdWatchedForCurrentSessionCount.updateSessionAdCount()

            // State is read after the suspend call and is left untouched if no ad is being
            // displayed.
            val currState = (state.value as? AdDisplayState.DisplayAd) ?: return@launch
            state.update { currState.copy(countDown = null) }
        }
    }

    /// Called when the user clicks on the displayed ad
    override fun onAdClicked(ad: Ad) {
        analytics.logAdShown(
            ad = ad,
            origin = origin,
            action = AdvertisementAnalytics.AdAction.DirectTap,
        )

        viewModelScope.launch {
            // An AdMob click needs no event here, an Epom click opens its click URL, and a
            // fallback click opens the upgrade flow.
            when (ad) {
                is Ad.AdmobSource -> Unit
                is Ad.EpomSource -> {
                    // An Epom ad without a click URL returns early, so the session count is not
                    // updated.
                    val url = ad.epomAd.clickUrl ?: return@launch
                    events.trySend(AdvertisementEvent.Browser(url))
                }

                Ad.FallbackSource -> {
                    events.trySend(AdvertisementEvent.Upgrade(buildPurchaseOrigin(ad)))
                }
            }

            setAdWatchedForCurrentSessionCount.updateSessionAdCount()
        }
    }

    companion object
}
