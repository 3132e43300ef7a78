/*
 * Gives analytics trackers a default method that logs an account-deletion event by its name.
 */
package account.ui

import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.service.AppEventLogger

interface AccountDeletionTracker : AnalyticsTracker {
    fun trackAccountDeleted() {
        logger.logEventWithBundle("account_deleted")
    }
}
