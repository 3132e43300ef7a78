/*
 * Builds the stats for the latest session. It first refreshes calculation parameters and snore
 * percentages, then loads that session's chart points. It derives the snoring chart and summary
 * from them and packs chart, legends, gauge and an ordered list of stat sections into one result.
 */
package com.lanvolio.app.usecase

import app.chart.SnoreGaugeChartData
import app.sessiondetail.model.BreathFlowSection2
import app.sessiondetail.model.SleepGraphData
import app.text.ref.ofResource
import app.resources4.StringRes
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import premium.PremiumStatusSource

class GetTrackingSessionStatsUseCase(
    private val sessionRepository: SessionRepository,
    private val chartPointsRepository: ChartPointsRepository,
    private val getResultsSnoringScreenData: GetResultsSnoringScreenDataUseCase,
    private val getResultsSummaryData: GetResultsSummaryDataUseCase,
    private val updateSnorePercentages: UpdateSnorePercentagesUseCase,
    private val updateSessionCalculationParameters: UpdateSessionCalculationParametersUseCase,
    private val premiumSource: PremiumStatusSource
) {
    /**
     * Holds one result: the snoring chart, its rate legends, the snore gauge and up to three stat
     * sections.
     */
    class TrackingSessionStats(
        val snoringChartData: SleepGraphData,
        val legends: List<SleepGraphData.ChartLegend>,
        val snoreGaugeChartData: SnoreGaugeChartData,
        val stats: List<BreathFlowSection2>
    )
    /**
     * Returns null only when no session exists. Otherwise it always returns stats.
     */
    suspend operator fun invoke(): TrackingSessionStats? {
        val session = sessionRepository.getLatestSession() ?: return null
        /**
         * Both updates complete before the points are loaded, so anything they change is in place
         * when the screen data is built.
         */
        updateSessionCalculationParameters()
        updateSnorePercentages(session)
        val sessionPoints = chartPointsRepository.getChartPointsBySessionId(session.id)
        val snoringScreenData = getResultsSnoringScreenData(session, sessionPoints)
        val snoringChartData = snoringScreenData.snoringChartData
        val summary = getResultsSummaryData(session, sessionPoints)
        /**
         * Indexes the summary items by type. If two items share a type, the later one wins.
         */
        val itemsByType = summary.items.associateBy { it.type }
        val legends = snoringChartData.rateLegends
        val snoreGaugeChartData = summary.snoreGaugeChart

        /**
         * The list order is fixed: TimeInBed, TimeSnoring, BreathFlow. A type missing from the
         * summary is skipped, so a premium user gets 0 to 3 entries. A non-premium user always
         * gets at least the BreathFlow entry.
         */
        val stats = buildList<BreathFlowSection2> {
            itemsByType[BreathFlowDataType.TimeInBed]?.let {
                add(it)
            }
            itemsByType[BreathFlowDataType.TimeSnoring]?.let {
                add(it)
            }
            if (premiumSource.getStatus().isPremiumAccessible) {
                itemsByType[BreathFlowDataType.BreathFlow]?.let {
                    add(it)
                }
            } else {
                // Without premium access, the computed BreathFlow item is never shown. Its slot
                // holds an entry whose value is a string resource reference instead.
                add(
                    BreathFlowSection2(
                        BreathFlowDataType.BreathFlow,
                        value = StringRes.ec.ofResource()
                    )
                )
            }
        }
        return TrackingSessionStats(snoringChartData, legends, snoreGaugeChartData, stats)
    }
}
