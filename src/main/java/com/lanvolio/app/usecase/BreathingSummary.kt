/*
 * Holds the figures of one breathing summary; EMPTY sets all five Float figures to NaN and both
 * Int fields to 0.
 */
package com.lanvolio.app.usecase

data class BreathingSummary(
    val breathFloatPercentage: Int,
    @androidx.annotation.StringRes val breathFlowClassResId: Int,
    val breathFlowStable: Float,
    val breathFlowReduced: Float,
    val breathFlowLow: Float,
    val disturbancePerHour: Float,
    val breathRate: Float,
) {
    companion object {
        val EMPTY = BreathingSummary(
            breathFloatPercentage = 0,
            breathFlowClassResId = 0,
            breathFlowStable = Float.NaN,
            breathFlowReduced = Float.NaN,
            breathFlowLow = Float.NaN,
            disturbancePerHour = Float.NaN,
            breathRate = Float.NaN,
        )
    }
}
