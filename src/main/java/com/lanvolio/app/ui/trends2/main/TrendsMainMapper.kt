/*
 * Translates the main screen's UI state into a TrendsChartSelection for the chart layer. The
 * History category yields a History selection built from metric and period. Every other category
 * yields a Categorical selection built from metric and comparison, and the category picks its
 * TrendsSubType.
 */
package com.lanvolio.app.ui.trends2.main

import app.trends.TrendsChartSelection
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends2.BreathingMetric
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState.TrendsMetric
import com.lanvolio.app.widget.TrendsCategory

/**
 * Only the three breath-flow metrics have a BreathingMetric; the other five metrics give null.
 */
fun TrendsMainUiState.TrendsMetric.toBreathingMetric(): BreathingMetric? = when (this) {
    TrendsMetric.BreathFlow -> BreathingMetric.BreathFlow
    TrendsMetric.Disturbances -> BreathingMetric.Disturbances
    TrendsMetric.BreathingRate -> BreathingMetric.BreathingRate
    else -> null
}

/**
 * There is no else branch, so a new TrendsCategory value needs its own branch here. Example:
 * Weight with Difference and TimeInBed gives Categorical(TimeInBed, Weight, isDifference = true,
 * breathingMetric = null), and period is ignored.
 */
fun TrendsMainUiState.toFilterState() = when (category) {
    TrendsCategory.History -> TrendsChartSelection.History(
        trendsType = metric.toTrendsType(),
        period = toPeriod(period),
        breathingMetric = metric.toBreathingMetric()
    )

    TrendsCategory.Remedies -> toSubTypeState(this, TrendsSubType.Remedies)
    TrendsCategory.Factors -> toSubTypeState(this, TrendsSubType.Factors)
    TrendsCategory.RestRating -> toSubTypeState(this, TrendsSubType.RestRating)
    TrendsCategory.Weight -> toSubTypeState(this, TrendsSubType.Weight)
}

private fun toSubTypeState(
    state: TrendsMainUiState,
    subType: TrendsSubType
) = TrendsChartSelection.Categorical(
    trendsType = state.metric.toTrendsType(),
    subType = subType,
    isDifference = state.comparison == TrendsMainUiState.TrendsComparison.Difference,
    breathingMetric = state.metric.toBreathingMetric()
)

fun toPeriod(period: TrendsMainUiState.TrendsPeriod) = when (period) {
    TrendsMainUiState.TrendsPeriod.Days -> Period.Days
    TrendsMainUiState.TrendsPeriod.Weeks -> Period.Weeks
    TrendsMainUiState.TrendsPeriod.Months -> Period.Months
}

/**
 * All three breath-flow metrics fall back to SnoreScore, so the selections built above tell them
 * apart only by breathingMetric.
 */
fun TrendsMainUiState.TrendsMetric.toTrendsType() = when (this) {
    TrendsMainUiState.TrendsMetric.SnoreScore -> TrendsType.SnoreScore
    TrendsMainUiState.TrendsMetric.SnoringPercentage -> TrendsType.SnorePercent
    TrendsMainUiState.TrendsMetric.LoudPercentage -> TrendsType.LoudPercent
    TrendsMainUiState.TrendsMetric.EpicPercentage -> TrendsType.EpicPercent
    TrendsMainUiState.TrendsMetric.TimeInBed -> TrendsType.TimeInBed
    TrendsMainUiState.TrendsMetric.BreathFlow -> TrendsType.SnoreScore
    TrendsMainUiState.TrendsMetric.Disturbances -> TrendsType.SnoreScore
    TrendsMainUiState.TrendsMetric.BreathingRate -> TrendsType.SnoreScore
}
