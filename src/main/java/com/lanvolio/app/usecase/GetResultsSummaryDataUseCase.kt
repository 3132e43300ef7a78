/*
 * Assembles the results summary for one session. invoke gets a breathing summary from the breath
 * flow use case, using the session and its chart points. It turns that summary and the session's
 * times into display rows, then adds the snore gauge data and the sleep influence notes. Row
 * values are text references: annotated strings for formatted figures and a plain string for the
 * start and stop days. DurationFormatter calls made on this class are forwarded to
 * sessionStatsFormatter.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import app.chart.SnoreGaugeChartData
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.BreathFlowDataType
import app.ui.text.DurationFormatter
import app.ui.text.StringResolver
import app.sessiondetail.model.BreathFlowSection2 as BreathFlowSection
import app.text.ref.ofAnnotated
import app.text.ref.ofString
import compose.ext.appendStyled

class GetResultsSummaryDataUseCase(
    private val sessionStatsFormatter: DurationFormatter,
    private val getSnoreGaugeChartData: SessionScoreUseCase,
    private val getSessionSleepInfluencesUseCase: GetSessionSleepInfluencesUseCase,
    private val calculateBreathingSummaryUseCase: BreathFlowUseCase,
    private val resources: StringResolver
) : DurationFormatter by sessionStatsFormatter {

    companion object {
        /**
         * @param smallTextRatio relative font size (em) of the "%" sign
         */
        fun createBreathFlowItem(
            percents: Int,
            breathFlowClass: String?,
            smallTextRatio: Float = 0.7f
        ): BreathFlowSection {
            val text = buildAnnotatedString {
                if (percents != 0) {
                    append(percents.toString())
                    appendStyled("%", SpanStyle(fontSize = smallTextRatio.em))
                }
                if (!breathFlowClass.isNullOrEmpty()) {
                    if (length > 0) {
                        append(" | ")
                    }
                    append(breathFlowClass)
                }
                if (length == 0) {
                    append(" - ")
                }
            }
            return BreathFlowSection(
                type = BreathFlowDataType.BreathFlow,
                value = ofAnnotated(text),
            )
        }
    }

    class ResultsSummary(
        val items: List<BreathFlowSection>,
        val snoreGaugeChart: SnoreGaugeChartData,
        val sleepNotes: List<BaseIconEntity>,
        val breathingSummary: BreathingSummary
    )

    /**
     * Returns six rows in a fixed order: time in bed, active time, start and stop, total snoring,
     * loud snoring, then breath flow.
     */
    fun buildSummaryItems(
        session: Session2,
        breathingSummary: BreathingSummary
    ): List<BreathFlowSection> {
        return buildList {
            add(BreathFlowSection(
                type = BreathFlowDataType.TimeInBed,
                value = ofAnnotated(formatSnoringTime(session))
            ))
            add(BreathFlowSection(
                type = BreathFlowDataType.ActiveTime,
                value = ofAnnotated(formatSleepTime(session))
            ))
            add(BreathFlowSection(
                type = BreathFlowDataType.StartedStopped,
                value = ofString("${session.startDayStartUtc} | ${session.endDayStartUtc}")
            ))
            // One formatter call serves both snoring rows; allSnoring true gives this row and
            // false gives the loud snoring row below.
            add(BreathFlowSection(
                type = BreathFlowDataType.TimeSnoring,
                value = ofAnnotated(formatSnoringSummary(session, allSnoring = true))
            ))
            add(BreathFlowSection(
                type = BreathFlowDataType.LoudSnoring,
                value = ofAnnotated(formatSnoringSummary(session, allSnoring = false))
            ))
            add(createBreathFlowItem(
                percents = breathingSummary.breathFloatPercentage,
                breathFlowClass = resources.getStringOrEmpty(breathingSummary.breathFlowClassResId),
            ))
        }
    }

    suspend operator fun invoke(session: Session2, chartPoints: List<ChartPoint>): ResultsSummary {
        val breath = calculateBreathingSummaryUseCase.buildSummary(session, chartPoints)
        val items = buildSummaryItems(session, breath)
        val snoreGaugeChart = getSnoreGaugeChartData.calculateSessionScore(session)
        val notes = getSessionSleepInfluencesUseCase.getAbstractInfluences(session)
        return ResultsSummary(
            items = items,
            snoreGaugeChart = snoreGaugeChart,
            sleepNotes = notes,
            breathingSummary = calculateBreathingSummaryUseCase.buildSummary(session, chartPoints),
        )
    }
}
