/*
 * Immutable state of the main trends screen, whose defaults describe the first view: History,
 * Months, Average, SnoreScore, no sub screen and the upgrade button shown. Nested enums carry the
 * string and icon resources shown for each choice. The companion picks which segmented control a
 * category uses, and TrendsMainMapper turns this state into a chart selection.
 */
package com.lanvolio.app.ui.trends2.main

import com.lanvolio.app.widget.TrendsCategory

/**
 * subScreenOverlay is set in the class body, so it is not a constructor parameter and is
 * recomputed on every construction, including copy. None and DemoData give true, and Calendar
 * gives false.
 */
data class TrendsMainUiState(
    val category: TrendsCategory = TrendsCategory.History,
    val segmentedControlType: SegmentedControlType = SegmentedControlType.Period,
    val period: TrendsPeriod = TrendsPeriod.Months,
    val comparison: TrendsComparison = TrendsComparison.Average,
    val metric: TrendsMetric = TrendsMetric.SnoreScore,
    val subScreen: SubScreen = SubScreen.None,
    val metricsDialogVisible: Boolean = false,
    val filterVisible: Boolean = false,
    val breathFlowMetricsEnabled: Boolean = false,
    val demoData: Boolean = false,
    val upgradeButtonVisible: Boolean = true,
) {
    // True when no sub screen is shown or the shown one is an overlay
    val subScreenOverlay: Boolean = subScreen == SubScreen.None || subScreen.overlay

    enum class TrendsPeriod(val textResId: Int) {
        Days(textResId = app.resources4.StringRes.days),
        Weeks(textResId = app.resources4.StringRes.weeks),
        Months(textResId = app.resources4.StringRes.months),
    }

    /**
     * Only Difference changes the mapped selection, by setting isDifference on Categorical charts;
     * History charts ignore comparison.
     */
    enum class TrendsComparison(val textResId: Int) {
        Average(textResId = app.resources4.StringRes.average),
        Difference(textResId = app.resources4.StringRes.difference),
    }

    /**
     * breathFlow is true for exactly the last three metrics, the same ones toBreathingMetric maps.
     */
    enum class TrendsMetric(
        val textResId: Int,
        val iconResId: Int,
        val breathFlow: Boolean,
    ) {
        SnoreScore(
            textResId = app.resources4.StringRes.snore_score,
            iconResId = app.resources4.DrawableIds.ic_snore_score,
            breathFlow = false,
        ),
        SnoringPercentage(
            textResId = app.resources4.StringRes.snoring_percentage,
            iconResId = app.resources4.DrawableIds.ic_snoring_percentage,
            breathFlow = false,
        ),
        LoudPercentage(
            textResId = app.resources4.StringRes.loud_percentage,
            iconResId = app.resources4.DrawableIds.ic_loud_percentage,
            breathFlow = false,
        ),
        EpicPercentage(
            textResId = app.resources4.StringRes.epic_percentage,
            iconResId = app.resources4.DrawableIds.ic_epic_percentage,
            breathFlow = false,
        ),
        TimeInBed(
            textResId = app.resources4.StringRes.time_in_bed,
            iconResId = app.resources4.DrawableIds.ic_time_in_bed,
            breathFlow = false,
        ),
        BreathFlow(
            textResId = app.resources4.StringRes.breath_flow,
            iconResId = app.resources4.DrawableIds.ic_breath_flow,
            breathFlow = true,
        ),
        Disturbances(
            textResId = app.resources4.StringRes.disturbances,
            iconResId = app.resources4.DrawableIds.ic_disturbances,
            breathFlow = true,
        ),
        BreathingRate(
            textResId = app.resources4.StringRes.breathing_rate,
            iconResId = app.resources4.DrawableIds.ic_breathing_rate,
            breathFlow = true,
        )
    }

    enum class SegmentedControlType {
        Period,
        Comparison,
    }

    /**
     * overlay is true only for DemoData.
     */
    enum class SubScreen(val overlay: Boolean) {
        None(overlay = false),
        Calendar(overlay = false),
        DemoData(overlay = true)
    }

    companion object {
        /**
         * History charts use period and the other categories use comparison, which matches the
         * field toFilterState reads; the default state already pairs History with Period.
         */
        fun segmentedControlTypeFor(category: TrendsCategory) = when (category) {
            TrendsCategory.History -> SegmentedControlType.Period
            else -> SegmentedControlType.Comparison
        }
    }
}
