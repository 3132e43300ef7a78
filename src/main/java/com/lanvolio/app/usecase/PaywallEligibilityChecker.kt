/*
 * Decides whether a non-premium user who has reached the session-count lock may see the trial
 * offer, and every early return means not eligible.
 */
package com.lanvolio.app.usecase

import org.threeten.bp.ZoneId

class PaywallEligibilityChecker {

    fun isEligibleForTrialOffer(context: StartSessionContext): Boolean {
        if (context.bypassSessionLock) {
            return false
        }
        if (context.premiumStatus.isPremiumEntitled) {
            return false
        }
        if (context.lastSessionEnd == null) {
            return false
        }

        if (context.sessionCountLock <= 0) {
            return false
        }

        if (context.sessionCount < context.sessionCountLock) {
            return false
        }

        // Eligibility starts at midnight after the last session's local date. Ending at 23:30
        // unlocks 30 minutes later, while ending at 00:10 unlocks almost a day later.
        val localNextDateTime = context.lastSessionEnd
            .plusDays(1L)
            .toLocalDate()
            .atStartOfDay(ZoneId.systemDefault())

        if (context.currentLocalTime.isBefore(localNextDateTime)) {
            return false
        }

        return true
    }
}
