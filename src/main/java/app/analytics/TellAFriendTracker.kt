/*
 * Adds tell-a-friend events to an AnalyticsTracker through its logger. A share logs the share type
 * and the origin, while a click logs only the origin. Both events carry the fixed source
 * appsflyer.
 */
package app.analytics

import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.ReferralOrigin
import app.analytics3.AnalyticsEvent

interface TellAFriendTracker : AnalyticsTracker {
    /**
     * type is passed through as given, with no check against a fixed set.
     */
    fun trackShared(type: String, origin: ReferralOrigin) {
        logger.logEvent(
            AnalyticsEvent(
                "tell_a_friend_shared",
                mapOf(
                    "type" to type,
                    "source" to "appsflyer",
                    "origin" to origin.analyticsId
                )
            )
        )
    }

    fun trackClicked(origin: ReferralOrigin) {
        logger.logEvent(
            AnalyticsEvent(
                "tell_a_friend_clicked",
                mapOf(
                    "source" to "appsflyer",
                    "origin" to origin.analyticsId
                )
            )
        )
    }
}
