/*
 * Lays out chart legend entries in one row, each entry a colored dot followed by a label of at
 * most two lines. ChartLegend resolves each item's label and hands it, with its color, to the
 * private ChartLegendItem. Every entry gets equal weight, so the row's width is split evenly
 * however long the labels are.
 */
package app.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.dimens.ChartLegendDimens
import app.theme.LocalAppTypography
import app.theme.LocalSpacing
import app.ui.text.AppText

@Composable
fun ChartLegend(items: List<ChartLegendItem>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
        verticalAlignment = Alignment.Top
    ) {
        // The equal weight of 1 means, for example, that three items each take a third of the
        // width.
        items.forEach { legendItem ->
            ChartLegendItem(
                text = legendItem.label.resolve(),
                color = legendItem.color,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            )
        }
    }
}

@Composable
private fun ChartLegendItem(text: CharSequence, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
        verticalAlignment = Alignment.Top
    ) {
        // The clip comes before background so the fill is painted in the circular shape rather
        // than as a square.
        Box(
            modifier = Modifier
                .size(ChartLegendDimens.dotSize)
                .fillMaxHeight()
                .clip(CircleShape)
                .background(color)
        )

        // The text is at least the minimum height and centered vertically in it, so a single line
        // sits in the middle of that space; its weight takes the width left after the dot.
        AppText(
            text = text.toString(),
            modifier = Modifier
                .heightIn(min = ChartLegendDimens.textMinHeight)
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically),
            maxLines = 2,
            style = LocalAppTypography.current.legendLabel
        )
    }
}
