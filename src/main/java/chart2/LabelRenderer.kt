package chart2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** Draws an axis label with the text drawing of the chart [scope] it belongs to. */
internal object LabelRenderer {
    @Composable
    fun drawText(
        text: CharSequence,
        style: TextStyle,
        modifier: Modifier,
        textAlign: TextAlign = TextAlign.Unspecified,
        scope: ChartStyle,
    ) = scope.drawText(text, style, modifier, textAlign)
}
