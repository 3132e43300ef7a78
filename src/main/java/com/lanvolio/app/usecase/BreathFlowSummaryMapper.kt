/*
 * Builds the three sections of a session's breath detail view, always in the order breath flow,
 * disturbances, then rate. buildUiData asks the summary use case for one BreathingSummary and
 * passes it to each section builder. Each builder returns its own placeholder when the summary
 * equals BreathingSummary.EMPTY. Otherwise it picks a label resource from a range table or a set
 * of thresholds and builds a chart value. Only the rate section also uses the raw chart points,
 * which it bins into a histogram.
 */
package com.lanvolio.app.usecase

import app.sessiondetail.model.BreathFlowSection2
import app.sessiondetail.model.ChartValue
import app.chart.BreathBarChartData
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.BreathFlowDataType
import kotlin.math.ceil
import kotlin.math.floor
import java.math.BigDecimal
import math.MathUtil
import app.ui.text.StringResolver
import app.resources4.StringRes
import app.component.text.TextDefaults
import app.theme4.AppTheme

class BreathFlowSummaryMapper(
  private val resources: StringResolver,
  private val calculateBreathingSummaryUseCase: BreathFlowUseCase,
  private val transformChartPointsToBreathRateUiData: BinnedChartUseCase,
) : TextDefaults {
  fun buildUiData(session: Session2, chartPoints: List<ChartPoint>) =
    calculateBreathingSummaryUseCase.buildSummary(session, chartPoints).let { summary ->
      buildList {
        add(breathFlowData(summary))
        add(disturbanceData(summary))
        add(rateData(summary, chartPoints))
      }
    }

  private fun breathFlowData(
    summary: BreathingSummary,
  ): BreathFlowSection2 {
    if (summary == BreathingSummary.EMPTY) {
      return BreathFlowSection2.placeholder(BreathFlowDataType.BreathFlow)
    }

    val dataType = BreathFlowDataType.BreathFlow
    // The closed ranges share 90, and first takes the earlier match, so exactly 90 gets the
    // reduced label. A percentage outside 0..100 matches neither range, and first then throws.
    val (labelRes, chartValue) = percentRanges
      .first { it.first.contains(summary.breathFloatPercentage) }
      .let { (_, description) ->
        description to ChartValue.HorizontalBars(
          twoSizeText(
            summary.breathFloatPercentage.toString(),
            "%",
          ),
          createChartTheme(
            summary.breathFlowLow,
            summary.breathFlowReduced,
            summary.breathFlowStable,
          ),
        )
      }

    return BreathFlowSection2(
      dataType,
      labelRes,
      chartValue,
    )
  }

  private fun disturbanceData(
    summary: BreathingSummary,
  ): BreathFlowSection2 {
    if (summary == BreathingSummary.EMPTY) {
      return BreathFlowSection2.placeholder(BreathFlowDataType.Disturbances)
    }
    val dataType = BreathFlowDataType.Disturbances

    // Exactly 12 lies in both ranges and takes the low label. A negative or NaN rate gives index
    // -1, which makes the lookup below throw.
    val index = disturbanceRanges
      .indexOfFirst { (range, _) -> range.contains(summary.disturbancePerHour) }
    val labelRes = disturbanceRanges[index].second

    val chartValue: ChartValue = ChartValue.GrowingSegments(
        twoSizeText(
          MathUtil.roundToInt(summary.disturbancePerHour).toString(),
          resources.getFormattedString(
            StringRes.disturbanceUnit, "",
          ),
        ),
        summary.disturbancePerHour,
      )

    return BreathFlowSection2(
      dataType,
      labelRes,
      chartValue,
    )
  }

  private fun rateData(
    summary: BreathingSummary,
    chartPoints: List<ChartPoint>,
  ): BreathFlowSection2 {
    if (summary == BreathingSummary.EMPTY) {
      return BreathFlowSection2.placeholder(BreathFlowDataType.Rate)
    }
    val dataType = BreathFlowDataType.Rate

    val result = transformChartPointsToBreathRateUiData.createHistogram(
      chartPoints = chartPoints,
    )

    val labelRes = getRateLabelRes(summary.breathRate)
    // The label still comes from the summary rate even when the histogram is empty and only NoData
    // is drawn.
    val chartValue: ChartValue = if (result == BinnedChartUseCase.ChartResult.EMPTY) {
      ChartValue.NoData
    } else {
      // toInt truncates toward zero, so a rate of 15.5 gives the main text "15".
      val mainText = summary.breathRate.toInt().toString()
      // Positive fractional part of the rate, shown as e.g. ".5"
      val secondaryText = (summary.breathRate.toBigDecimal() % BigDecimal.ONE)
        .let { fractional ->
          when (fractional.signum() < 0) {
            true -> (fractional + BigDecimal.ONE)
            else -> fractional
          }
        }
        .toString()
        .drop(1)
        .take(2)
      ChartValue.VerticalBars(
        twoSizeText(
          mainText,
          secondaryText,
        ),
        result.chartData,
        floor(result.min).toInt().toString(),
        ceil(result.max).toInt().toString(),
      )
    }
    return BreathFlowSection2(
      dataType,
      labelRes,
      chartValue,
    )
  }

  companion object {
    val percentRanges = listOf(
      (0..90 to StringRes.breathFlowReducedLabel),
      (90..100 to StringRes.breathFlowNormalLabel),
    )
    /**
     * The upper bound of Float.MAX_VALUE covers every finite non-negative rate, while negative
     * rates match no entry.
     */
    val disturbanceRanges = listOf(
      (0F..12F to StringRes.disturbancesLowLabel),
      (12F..Float.MAX_VALUE to StringRes.disturbancesHighLabel),
    )

    /**
     * Each bar gets its value, a background copy of its style color built with backgroundAlpha,
     * and the full style color.
     */
    fun createChartTheme(
      topLeft: Float,
      bottomLeft: Float,
      right: Float,
    ): BreathBarChartData = with(AppTheme.Colors) {
      BreathBarChartData(
        topLeft = BreathBarChartData.Bar(
          topLeft,
          defaultStyle.low.copy(defaultStyle.backgroundAlpha),
          defaultStyle.low,
        ),
        bottomLeft = BreathBarChartData.Bar(
          bottomLeft,
          defaultStyle.reduced.copy(
            defaultStyle.backgroundAlpha,
          ),
          defaultStyle.reduced,
        ),
        right = BreathBarChartData.Bar(
          right,
          defaultStyle.stable.copy(defaultStyle.backgroundAlpha),
          defaultStyle.stable,
        ),
      )
    }

    /**
     * Both bounds count as normal: 12.0 and 20.0 give the normal label, and NaN fails both
     * comparisons, so it also falls to normal.
     */
    fun getRateLabelRes(rate: Float): Int {
      return when {
        rate < 12F -> StringRes.breathRateLowLabel
        rate > 20F -> StringRes.breathRateHighLabel
        else -> StringRes.breathRateNormalLabel
      }
    }
  }
}
