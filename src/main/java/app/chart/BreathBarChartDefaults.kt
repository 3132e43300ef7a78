package app.chart

import d4.DpSize
import d4.dp

object BreathBarChartDefaults {
    val barSize: DpSize = DpSize(80.dp, 40.dp)
}
