/*
 * Shared colors and sizes for the summary tab; several values alias others, so icon buttons follow
 * iconSize and the dial follows chartHeight.
 */
package app.ui.summary

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

 data object SummaryTabDefaults {
   val backgroundColor=(Color(0xFFDDDDDD))
   val chartHeight = 132.dp
    val iconSize = 40.dp

    val titleColor=(Color(0xFF989379))
   val cardHeight = 144.dp
    val sheetHeight = 190.dp
    val iconButtonSize = iconSize
    val iconButtonContainerColor = backgroundColor
    val dialSize = chartHeight
    /**
     * Chart width reuses cardHeight, 144.dp.
     */
    val chartWidth = cardHeight
    /** The width of a summary gauge: the gauge's default size. */
    val gaugeWidth = app.chart.GaugeChartDefaults.defaultSize.width
  }
