package app.chart

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.unit.DpSize

/** Scope of a gauge chart's centre content: a box that knows the chart's size. */
interface GaugeScope : BoxScope {
    val size: DpSize

    val chartSize: DpSize get() = size
}
