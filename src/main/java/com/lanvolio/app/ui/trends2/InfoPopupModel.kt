/*
 * Turns what the user has selected on the trends chart, plus the chart state already built for it,
 * into the content of an info popup. A popup is either plain text or a chart with text and an
 * optional read-more target. fromSelection first gets the title from titleResOf, which gives a
 * breathing metric priority over the snore or time-in-bed type. It then branches the same way. A
 * breathing metric goes to breathingPopup, which always sets a read-more target; every other
 * selection gets a chart popup without one. defaultPopup and changeInfo are fixed text popups that
 * don't depend on the selection.
 */
package com.lanvolio.app.ui.trends2

import app.resources.R
import app.trends.TrendsChartSelection
import com.lanvolio.app.ui.telrirel.BreathingInfoType
import com.lanvolio.app.ui.trends.data.TrendsType

/**
 * Sealed popup model used by the trends info popups.
 */
sealed interface InfoPopupModel {
    /**
     * Pure-text popup: title + body.
     */
    data class Text(val titleRes: Int, val bodyRes: Int) : InfoPopupModel

    /**
     * Chart-rich popup: a stats chart, an explainer body and an optional read-more target.
     */
    data class Metric(
        val chart: TrendsStatsData.ChartState,
        val titleRes: Int,
        val bodyRes: Int,
        val readMore: BreathingInfoType? = null,
    ) : InfoPopupModel

    /**
     * Stateless factories. Apart from the single defaultPopup value, each call builds a new model.
     */
    companion object {
        /**
         * Built once with the companion and shared by every caller. As a Text it has no chart and
         * no read-more.
         */
        val defaultPopup = Text(R.string.default_info_title, R.string.default_info_body)

        /** What the change stat means: the difference summary's explanation. */
        fun changeInfo() = Text(R.string.difference_summary_info_title, R.string.difference_summary_info_message)

        /**
         * Builds the popup model for a selection + its current chart state. Breathing metrics get a
         * metric-specific explainer with a read-more target; snore stats get their definition.
         */
        fun fromSelection(
            selection: TrendsChartSelection,
            chart: TrendsStatsData.ChartState,
        ): InfoPopupModel {
            // The title is resolved before branching, so both paths follow the same precedence
            // rule as titleResOf.
            val titleRes = titleResOf(selection)
            val breathingMetric = selection.breathingMetric
            // A non-null breathing metric returns early, so trendsType is ignored for this
            // selection even if it holds a value.
            if (breathingMetric != null) {
                return breathingPopup(breathingMetric, chart, titleRes)
            }

            // Used as an expression with no else branch, so this when must cover every TrendsType.
            // A new type fails to compile here and in titleResOf until it gets both a body and a
            // title.
            val metricAwarePopup = when (selection.trendsType) {
                // None of these branches sets readMore, so TrendsInfoPopup passes null and the
                // dialog shows no read-more action.
                TrendsType.SnoreScore -> Metric(
                    chart = chart,
                    titleRes = titleRes,
                    bodyRes = R.string.snore_score_info,
                )

                TrendsType.SnorePercent -> Metric(
                    chart = chart,
                    titleRes = titleRes,
                    bodyRes = R.string.snore_stats_snoring_percent_description,
                )

                TrendsType.LoudPercent -> Metric(
                    chart = chart,
                    titleRes = titleRes,
                    bodyRes = R.string.snore_stats_loud_percent_description,
                )

                TrendsType.EpicPercent -> Metric(
                    chart = chart,
                    titleRes = titleRes,
                    bodyRes = R.string.snore_stats_epic_description,
                )

                TrendsType.TimeInBed -> Metric(
                    chart = chart,
                    titleRes = titleRes,
                    bodyRes = R.string.main_time_in_bed_info,
                )
            }
            return metricAwarePopup
        }

        /** Title of the popup for [selection]; a breathing metric takes precedence over the snore stat. */
        fun titleResOf(selection: TrendsChartSelection): Int {
            val breathingMetric = selection.breathingMetric
            // A subjectless when that checks the same condition, in the same order, as
            // fromSelection. The title and body therefore always come from the same branch.
            return when {
                breathingMetric != null -> when (breathingMetric) {
                    BreathingMetric.BreathFlow -> R.string.breath_flow
                    BreathingMetric.Disturbances -> R.string.disturbances
                    BreathingMetric.BreathingRate -> R.string.breathing_rate
                }

                else -> when (selection.trendsType) {
                    TrendsType.SnoreScore -> R.string.snore_score
                    TrendsType.SnorePercent -> R.string.snore_stats_snoring_percent_title
                    TrendsType.LoudPercent -> R.string.snore_stats_loud_percent_title
                    TrendsType.EpicPercent -> R.string.snore_stats_epic_title
                    TrendsType.TimeInBed -> R.string.main_time_in_bed
                }
            }
        }

        /**
         * Each branch pairs the explainer text with a read-more target, so every breathing popup
         * offers read-more.
         */
        private fun breathingPopup(
            metric: BreathingMetric,
            chart: TrendsStatsData.ChartState,
            titleRes: Int,
        ): Metric = when (metric) {
            BreathingMetric.BreathFlow -> Metric(
                chart = chart,
                titleRes = titleRes,
                bodyRes = R.string.breath_flow_info,
                readMore = BreathingInfoType.BREATH_FLOW,
            )

            BreathingMetric.Disturbances -> Metric(
                chart = chart,
                titleRes = titleRes,
                bodyRes = R.string.snore_definition,
                readMore = BreathingInfoType.DISTURBANCES,
            )

            BreathingMetric.BreathingRate -> Metric(
                chart = chart,
                titleRes = titleRes,
                bodyRes = R.string.square_vs_dots_info,
                readMore = BreathingInfoType.RATE,
            )
        }
    }
}
