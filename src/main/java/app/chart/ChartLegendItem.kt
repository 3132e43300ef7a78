package app.chart

import androidx.compose.ui.graphics.Color
import app.text.ref.TextRef

/** One legend entry: its label and the colour of its dot. */
data class ChartLegendItem(val label: TextRef, val color: Color)
