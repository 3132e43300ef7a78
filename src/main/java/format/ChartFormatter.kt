package format

import androidx.compose.runtime.staticCompositionLocalOf

/** Turns a chart label's text into the text that is drawn. */
fun interface ChartFormatter {
    fun format(label: CharSequence): CharSequence
}

/** The formatter of chart labels; by default a label is drawn as it is. */
val LocalChartFormatter = staticCompositionLocalOf { ChartFormatter { it } }
