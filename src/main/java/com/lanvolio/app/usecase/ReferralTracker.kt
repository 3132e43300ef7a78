/*
 * Declares a suspending operation that records a referral for a ReferralOrigin.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.analytics.ReferralOrigin

interface ReferralTracker {
    suspend fun trackReferral(origin: ReferralOrigin)
}
