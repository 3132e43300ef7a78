package app.dimens

import androidx.compose.ui.unit.Dp
import app.theme4.AppTheme

/** Sizes of a chart legend entry: its colour dot, and the text's minimum height that centres one line on the dot. */
object ChartLegendDimens {
    val dotSize: Dp = AppTheme.Sizes.space8
    val textMinHeight: Dp = dotSize
}
