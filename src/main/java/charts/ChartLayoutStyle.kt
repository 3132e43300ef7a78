package charts

import androidx.compose.ui.text.TextStyle
import format.ChartFormatter

/** The text style of a chart's axis labels. */
data class ChartAxisStyle(val textStyle: TextStyle)

fun chartAxisStyle(textStyle: TextStyle): ChartAxisStyle = ChartAxisStyle(textStyle)

/** What a chart layout draws its axes with: the axis style and the formatter of the label texts. */
data class ChartLayoutStyle(val axisStyle: ChartAxisStyle, val formatter: ChartFormatter)
