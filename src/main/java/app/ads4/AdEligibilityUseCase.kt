/*
 * Decides whether a start-session ad should be shown from the session context, a remote config
 * flag, a paywall trial-offer check and the stored session count of the last watched ad;
 * shouldShowAd returns false at the first check that blocks.
 */
package app.ads4

import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.usecase.PaywallEligibilityChecker
import com.lanvolio.app.usecase.StartSessionContext
import com.lanvolio.app.usecase.StartSessionContextUseCase
import app.prefs.SettingsStore

class AdEligibilityUseCase(
    private val startSessionContextUseCase: StartSessionContextUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val settings: SettingsStore,
    private val isNextSessionLocked: PaywallEligibilityChecker
) {

    fun isAdsEnabled(): Boolean = remoteConfigRepository.isAdEnabledStartSession()

    fun hasWatchedAtLeast(count: Int): Boolean = settings.watchedAdForSessionCount >= count

    fun shouldShowAd(context: StartSessionContext): Boolean {
        if (context.isSessionLocked()) return false
        if (!isAdsEnabled()) return false
        if (isNextSessionLocked.isEligibleForTrialOffer(context)) return false
        // For example, with adStartSessionCount 3 and sessionCount 5, the ad shows unless the
        // stored watched-ad count is already 5 or more.
        return context.meetsCountThreshold() && !hasWatchedAtLeast(context.sessionCount)
    }

    private fun StartSessionContext.meetsCountThreshold(): Boolean {
        return sessionCount >= adStartSessionCount
    }

    private fun StartSessionContext.isSessionLocked(): Boolean {
        return premiumStatus.isPremiumEntitled
    }
}
