package com.lanvolio.app.usecase

import com.lanvolio.app.AppConfig

class PaywallEligibilityChecker {

    fun isEligibleForTrialOffer(context: RatingContext): Boolean {
        if (context.isBypassSessionLock) {
            return false
        }
        if (context.premiumStatus.hasPremiumAccess) {
            return false
        }
        if (context.lastSessionEnd == null) {
            return false
        }

        // A lock of zero or less disables the offer outright.
        if (context.sessionCountLock <= 0) {
            return false
        }

        // With a lock of 3, sessionCount must be at least 3.
        if (context.sessionCount < context.sessionCountLock) {
            return false
        }

        val localNextDateTime = context.lastSessionEnd
            .d0(1L)
            .C()
            .o(AppConfig.AuxFunctions.instance.timeZone())

        if (context.currentLocalTime.v(localNextDateTime)) {
            return false
        }

        return true
    }
}
