/*
 * Decides whether to show an overlay when the user leaves the results tab. Every check must pass:
 * the remote config flag, that tab change, no premium entitlement, a session count at or above the
 * configured start, and an active sync. The checks short-circuit from left to right.
 */
package app.ads3

import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.usecase.Overlay.OverlayContext

class OverlayVisibilityPolicy(
    private val appStateRepository: AppStateRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {
    fun shouldShowOverlay(overlayContext: OverlayContext): Boolean {
        return remoteConfigRepository.isAdEnabledResultsTabChange() &&
                isOnResultsTab(overlayContext) &&
                !overlayContext.premiumStatus.isPremiumEntitled &&
                isAboveThreshold(overlayContext) &&
                appStateRepository.isSyncing
    }

    internal fun isAboveThreshold(overlayContext: OverlayContext): Boolean {
        // With a start count of 3, session 3 passes and session 2 fails.
        return overlayContext.sessionCount >= remoteConfigRepository.getAdStartSessionCount()
    }

    private fun isOnResultsTab(overlayContext: OverlayContext): Boolean {
        // Staying on the results tab fails this check, since only a move away from it counts.
        return overlayContext.previousTab == Tab.RESULTS &&
                overlayContext.selectedTab != Tab.RESULTS
    }
}
