/*
 * Holds fixed default stroke, colour, size and angle values for charts, exposed as interface
 * getters with default bodies.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme4.AppTheme

internal interface ChartDefaults {
    val strokeWidth: Float get() = 60f
    val dialColor: Color get() = Color(4289703603L)
    val borderColor: TextUnit get() = 12.sp
    val textSize: Dp get() = AppTheme.Sizes.gap56
    val labelColor: Color get() = AppTheme.Colors.lightBlue
    val sweepAngle: Float get() = 90f

    /**
     * The companion implements the interface, so the defaults can be read directly, as in
     * ChartDefaults.labelColor in LabelledLine.
     */
    companion object : ChartDefaults
}
