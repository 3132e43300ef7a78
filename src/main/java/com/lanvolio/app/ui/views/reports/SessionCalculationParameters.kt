/*
 * Holds three optional values needed by some session calculations; Empty leaves all three null.
 */
package com.lanvolio.app.ui.views.reports

import com.lanvolio.domain.util.serialization.DontObfuscate
import kotlinx.serialization.Serializable

/**
 * Parameters necessary for some session calculations.
 */
@Serializable
@DontObfuscate
data class SessionCalculationParameters(
    val averageSnoreScore: Float? = null,
    val snoreScoreQuadraticA: Float? = null,
    val snoreScoreQuadraticB: Float? = null,
) {
    /**
     * True when at least one value is missing, so a calculation needing all three can be skipped.
     */
    fun anyNull(): Boolean =
        averageSnoreScore == null || snoreScoreQuadraticA == null || snoreScoreQuadraticB == null

    companion object {
        @JvmField
        val Empty = SessionCalculationParameters()
    }
}
