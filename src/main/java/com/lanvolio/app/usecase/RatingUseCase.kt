/*
 * Reports rating prompt events to analytics and decides how many stored sessions must exist before
 * the rating banner appears again. Banner and dialog callbacks report right away, then update
 * RatingPreferences in a coroutine on the application scope, so those writes finish after the
 * callback returns. Both schedules read the current count through sessionCount.
 */
package com.lanvolio.app.usecase

import app.rating.RatingPreferences
import app.scope.AppScope
import com.lanvolio.app.analytics.RatingAnalytics
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.SettingsLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RatingUseCase(
    private val ratingPreferences: RatingPreferences,
    private val intentHelper: SettingsLauncher,
    private val sessionRepository: SessionRepository,
    private val analytics: RatingAnalytics,
) {
    fun onBannerShown() {
        analytics.reportPromptShown(RatingAnalytics.RatingPrompt.Banner, RatingOrigin.Banner)

        // The preference updates and the session count query run here, after onBannerShown has
        // returned.
        AppScope.scope.launch {
            // update prefs
            ratingPreferences.bannerShownCount++
            ratingPreferences.lastBannerShownTime = System.currentTimeMillis()
            // The gap doubles after each banner, but the old gap is used first: with an increment
            // of 3 and 20 sessions, the next banner is set for 23 sessions and the stored
            // increment becomes 6.
            val sessionCountIncrement = ratingPreferences.sessionCountIncrementForRate
            ratingPreferences.sessionCountIncrementForRate = sessionCountIncrement * 2
            // show each on next increment
            val showBannerSessionCount =
                sessionCount() + sessionCountIncrement
            ratingPreferences.showBannerSessionCount = showBannerSessionCount
            Timber.tag("RatingPopUpHandler").d("Scheduled next banner to show at $showBannerSessionCount sessions")
        }
    }

    fun onDialogShown(screen: RatingAnalytics.RatingScreen) {
        analytics.trackRatingScreen(screen)

        // Showing the dialog sets the banner threshold to a flat 10 sessions past the current
        // count and leaves the doubling increment as it is.
        AppScope.scope.launch {
            ratingPreferences.rateDialogShownCount++
            ratingPreferences.rateDialogLastShown = System.currentTimeMillis()
            // next show after 10 sessions
            ratingPreferences.showBannerSessionCount =
                sessionCount() + 10
        }
    }

    fun onThumbsDown(origin: RatingOrigin) {
        analytics.reportFeedbackOpened(RatingAnalytics.RatingFeedback.ThumbsDown, origin)
    }

    fun onRatingSubmitted(item: RatingAnalytics.RatingItem, origin: RatingOrigin) {
        // Unlike the prompt callbacks, this write runs on the calling thread before the settings
        // pages open and the tap is reported.
        ratingPreferences.hasRatedApp = true

        intentHelper.openAppSettingsPages()

        analytics.reportRateTapped(item, origin)
    }

    /**
     * Runs the repository count on the IO dispatcher, so a caller on the main thread suspends
     * instead of blocking.
     */
    suspend fun sessionCount(): Int {
        return withContext(Dispatchers.IO) {
            sessionRepository.getSessionCount()
        }
    }

    companion object
}
