/*
 * Decides whether the NutraCheck popup should appear, and records the user actions that can force
 * it. shouldShowNutraCheck needs three things: an English display locale with the remote flag on,
 * the popup not yet seen, and either a banner or dialog flag in app state or enough sessions since
 * the install date. onSetWeight and onSetFactors run in the background on the app scope. They set
 * those app-state flags once the session count reaches three, and shouldShowNutraCheck reads them
 * back to skip the session-count route.
 */
package ui.shop.alert

import app.scope.AppScope
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.LocaleProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locale.LocaleManager

class ShouldShowNutraCheckUseCase(
    private val displayLocale: LocaleProvider,
    private val settings: AppSettings,
    private val remoteConfig: RemoteConfigRepository,
    private val sessionRepository: SessionRepository,
    private val appStateRepository: AppStateRepository,
) {
    fun isNutraCheckEnabled(): Boolean = with(LocaleManager) { displayLocale.getLocale().isEnglish() } && remoteConfig.isInsightsNutracheckEnabled()

    /**
     * With no stored install date the count is zero; otherwise it counts sessions from that date
     * up to the current time.
     */
    suspend fun countSessionsSinceInstall(): Int =
        settings.nutraCheckVersionInstallDate?.let {
            sessionRepository.getSessionsCountInRange(it, System.currentTimeMillis())
        } ?: 0

    private suspend fun hasHadEnoughSessionsSinceNutracheckInstall(): Boolean {
        // A missing threshold in remote config means the session route never qualifies.
        val minimumSessionsForPopup = remoteConfig.getForceNutracheckPopupSessionCount() ?: return false
        return countSessionsSinceInstall() >= minimumSessionsForPopup
    }

    suspend fun shouldShowNutraCheck(): Boolean {
        return isNutraCheckEnabled() &&
            !settings.hasSeenNutraCheckPopup &&
            shouldShowWhenNotDismissed()
    }

    private suspend fun shouldShowWhenNotDismissed(): Boolean {
        if (appStateRepository.isBannerShown || appStateRepository.isDialogShown) return true

        return hasHadEnoughSessionsSinceNutracheckInstall()
    }

    fun onSetWeight(): Job =
        AppScope.scope.launch(Dispatchers.Default) {
            val sessionCount = sessionRepository.getSessionCount()
            if (sessionCount >= 3) {
                appStateRepository.isBannerShown = true
            }
        }

    fun onSetFactors(factors: Collection<String>): Job =
        AppScope.scope.launch(Dispatchers.Default) {
            // Only the caffeine, alcohol or heavy-meal ids can set the dialog flag; a collection
            // with none of them returns before any session query.
            if (!factors.any { it in influenceIds }) return@launch
            val sessionCount = sessionRepository.getSessionCount()
            if (sessionCount >= 3) {
                appStateRepository.isDialogShown = true
            }
        }

    companion object {
        private val influenceIds: Set<String> =
            setOf(
                SystemSleepInfluence.CAFFEINE,
                SystemSleepInfluence.ALCOHOL,
                SystemSleepInfluence.HEAVY_MEAL,
            ).map { it.id }.toSet()
    }
}
