/*
 * Holds the gauge's indicator fraction and its label text; Default has fraction 0 and an empty
 * label.
 */
package app.chart

import androidx.compose.ui.text.AnnotatedString

data class DisturbancesGaugeChartData(val indicatorFraction: Float, val value: AnnotatedString = AnnotatedString("")) {
    companion object {
        /**
         *  Default state of the [DisturbancesGaugeChartData]
         */
        val Default = DisturbancesGaugeChartData(0f)
    }
}
