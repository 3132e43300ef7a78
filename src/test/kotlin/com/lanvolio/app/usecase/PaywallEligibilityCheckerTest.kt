/*
 * Checks PaywallEligibilityChecker.isEligibleForTrialOffer by changing one input at a time from an
 * eligible baseline built around a single clock reading.
 */
package com.lanvolio.app.usecase

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime
import premium.LanvoLioPremiumStatus

class PaywallEligibilityCheckerTest {

    private val now = ZonedDateTime.now()
    /**
     * The baseline has three sessions against a lock of three, no premium subscription, no
     * package, no ad count and no lock bypass.
     */
    private fun context(lastEnd: ZonedDateTime?, count: Int = 3, lock: Int = 3, premium: Boolean = false) = StartSessionContext(
        currentLocalTime = now,
        premiumStatus = LanvoLioPremiumStatus.getDefault().copy(subscriptionPremium = premium),
        sessionCount = count,
        sessionCountLock = lock,
        lastSessionEnd = lastEnd,
        galvoNiaPackage = null,
        adStartSessionCount = 0,
        bypassSessionLock = false,
    )

    @Test
    fun offersTheTrialFromTheDayAfterTheLastSessionOnceTheLockIsReached() {
        val checker = PaywallEligibilityChecker()
        assertTrue(checker.isEligibleForTrialOffer(context(now.minusDays(2))))
        // A last session ending at this very moment, rather than two days back, is refused.
        assertFalse(checker.isEligibleForTrialOffer(context(now)))
        assertFalse(checker.isEligibleForTrialOffer(context(now.minusDays(2), count = 2)))
        // A lock of 0 is refused even though a count of 3 exceeds it.
        assertFalse(checker.isEligibleForTrialOffer(context(now.minusDays(2), lock = 0)))
        assertFalse(checker.isEligibleForTrialOffer(context(now.minusDays(2), premium = true)))
        // A null last session end is never eligible.
        assertFalse(checker.isEligibleForTrialOffer(context(null)))
    }
}
