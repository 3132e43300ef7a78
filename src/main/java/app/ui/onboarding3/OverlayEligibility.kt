/*
 * Decides whether the profile overlay should appear. All four conditions must hold: the profile or
 * the questionnaire is not yet seen, no last-shown date is recorded, there are at least 10
 * sessions, and the selected tab is not RESULTS. shouldShowForContext unpacks an overlay context
 * into the same check.
 */
package app.ui.onboarding3

import com.lanvolio.app.ui.Tab
import com.lanvolio.app.usecase.Overlay
import app.prefs.UserProfileStore

class OverlayEligibility(val userDataSharedPrefs: UserProfileStore) {
    fun shouldShowOverlay(sessionCount: Int, selectedTab: Tab?): Boolean =
        with(userDataSharedPrefs) {
            val hasNotSavedAllProfileFields = !seenProfile || !seenQuestionnaire
            val hasNotDismissedOverlay = profilePromptQuestionnaireLastShownDate == null
            val hasEnoughSessions = sessionCount >= 10
            // A null tab is not RESULTS, so it passes this condition.
            val noOverlayContext = selectedTab != Tab.RESULTS
            return hasNotSavedAllProfileFields && hasNotDismissedOverlay && hasEnoughSessions && noOverlayContext
        }

    fun shouldShowForContext(overlayContext: Overlay.OverlayContext): Boolean {
        return shouldShowOverlay(overlayContext.sessionCount, overlayContext.selectedTab)
    }
}
