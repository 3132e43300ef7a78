/*
 * Describes the sizes and text styles a chart draws with, and gives default helpers built on them.
 * Labels are rendered as single-line Compose Text from any CharSequence. For decorations,
 * drawLabelDecorations hands the list to drawWithCache, whose block registers an onDrawBehind
 * lambda that draws the items through ChartDecoration's drawAll.
 */
package chart2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.caltevex.compose2.Text
import compose.ext.toAnnotatedString

interface ChartStyle : NormalizedScaling {

    val density: Density
    val labelStyle: TextStyle
    val padding: Float
    val labelWidth: Float
    val titleStyle: TextStyle

    @Composable
    fun drawText(text: CharSequence, style: TextStyle, modifier: Modifier, textAlign: TextAlign = TextAlign.Unspecified) {
        // With maxLines of 1, a label never wraps onto a second line.
        Text(text = text.toAnnotatedString(),
            modifier = modifier,
            textAlign = textAlign,
            maxLines = 1,
            style = style)
    }

    fun Modifier.drawLabelDecorations(items: List<ChartDecoration>, wrapContent: Boolean = true) = this.drawWithCache {
        drawItemsWithCache(items, this)
    }

    private fun drawItemsBehind(items: List<ChartDecoration>, onDrawBehind: DrawScope) {
        with(ChartDecoration) { onDrawBehind.drawAll(items) }
    }

    private fun drawItemsWithCache(items: List<ChartDecoration>, drawWithCache: CacheDrawScope): DrawResult {
        with(drawWithCache) {
            return onDrawBehind { drawItemsBehind(items, this) }
        }
    }
}
