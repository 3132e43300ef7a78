/*
 * Decides which bottom banner the home screen shows. It re-emits that choice whenever the premium
 * status changes, a periodic tick fires or recordBannerShown stores a new time. Each emission runs
 * invoke, which builds a session context and checks in priority order: a locked banner, a rating
 * prompt, a rotating upgrade banner for free users, and otherwise none. The rotation counter is
 * kept in settings, so it carries over between calls to pickBanner.
 */
package com.lanvolio.app.usecase

import app.ads4.AdEligibilityUseCase
import app.widget.AdvertBannerState
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.startup.AppLifecycleProvider
import logging.Logger2
import premium.PremiumStatus
import premium.PremiumStatusSource
import resources.R
import time.duration.GlobalTimeSource

class GetHomeBottomBannerUseCase(
    private val premiumRepository: PremiumStatusSource,
    private val startSessionContext: StartSessionContextUseCase,
    private val shouldShowRatingUseCase: ShouldShowRatingPopupUseCase,
    private val settings: AppSettings,
    private val lifecycle: AppLifecycleProvider,
    private val shouldShowAdToUnlockSession: AdEligibilityUseCase,
    private val isNextSessionLocked: PaywallEligibilityChecker
) {
    /**
     * Read only as a combine input; writing a new value makes flow() recompute the banner.
     */
    private val lastBannerTime = MutableStateFlow(0L)

    companion object {
        // Four hours between banner rotations
        private const val BUMP_MS = 14_400_000L
    }

    fun flow(): Flow<AdvertBannerState> = combine(
        premiumRepository.statusFlow,
        lifecycle.tickFlow { AppConfig.AuxFunctions.bannerRefreshInterval() },
        lastBannerTime
    ) { status, _, _ -> invoke(status) }

    suspend operator fun invoke(status: PremiumStatus): AdvertBannerState {
        val context = startSessionContext.buildSessionContext(status)
        return if (
            isNextSessionLocked.isEligibleForTrialOffer(context) && !shouldShowAdToUnlockSession.shouldShowAd(context)
        ) {
            AdvertBannerState.LockedBanner
        } else if (shouldShowRatingUseCase.shouldShowForContext(context)) {
            AdvertBannerState.RateAppBanner
        } else if (status.isFree) {
            pickBanner(context)
        } else {
            AdvertBannerState.NoBanner
        }.also {
            Logger2.tag("GetRecordMenuBottomBannerUseCase").debug("banner:$it, status:$status")
        }
    }

    fun recordBannerShown() {
        lastBannerTime.value = GlobalTimeSource.currentTimeMillis()
    }

    private fun pickBanner(context: StartSessionContext): AdvertBannerState {
        var currentCount = settings.featureBannerCounter
        val lastUpdate = settings.featureBannerLastUpdate
        val now = GlobalTimeSource.currentTimeMillis()

        // The counter advances by at most one per call, once more than four hours have passed
        // since the last advance. With a stored time of 0, the first call advances it at once.
        if (lastUpdate + BUMP_MS < now) {
            currentCount++
            settings.featureBannerCounter = currentCount
            settings.featureBannerLastUpdate = now
        }

        // Add baseline banners from which to select
        val banners = mutableListOf<AdvertBannerState>().apply {
            // The default banner is always added, so the list is never empty and the modulo below
            // always has a nonzero divisor.
            add(AdvertBannerState.UpgradeFeatureBanner(R.string.banner_upgrade_default))

            if (context.sessionCount >= 3) {
                add(AdvertBannerState.UpgradeFeatureBanner(R.string.banner_upgrade_three_sessions))
                if (!context.hasGalvoNiaPackage) {
                    add(
                        AdvertBannerState.GalvoNiaBanner
                    )
                }
            }
            if (context.sessionCount >= 4) {
                add(AdvertBannerState.UpgradeFeatureBanner(R.string.banner_upgrade_four_sessions))
            }
            if (context.sessionCount >= 5) {
                add(AdvertBannerState.UpgradeFeatureBanner(R.string.banner_upgrade_five_sessions))
            }
            if (context.sessionCount >= 10) {
                add(AdvertBannerState.UpgradeFeatureBanner(R.string.banner_upgrade_ten_sessions))
            }
        }

        // The list grows with session count, so the same counter can pick a different banner. With
        // 4 sessions and no GalvoNia package there are 4 banners, and a counter of 6 picks index
        // 2, GalvoNia.
        return banners[currentCount % banners.size]
    }
}
