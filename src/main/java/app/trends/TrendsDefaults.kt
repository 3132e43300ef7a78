/*
 * Supplies default icon size and trend colors as overridable interface getters; the companion
 * object implements the interface, so callers can read TrendsDefaults members directly.
 */
package app.trends

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme4.spacingLocal

interface TrendsDefaults {
    val iconSize: Dp
        get() = 24.dp

    val positiveColor: Color
        get() = Color(0xFF30353F)

    val negativeColor: Color
        get() = Color(0xFFE36129)

    val neutralColor: Color
        get() = Color(0xFF999379)

    val containerColor: Color
        get() = Color(0xFF30353F)

    /**
     * true takes its color from spacingLocal.current, which needs a composable context; false uses
     * negativeColor, and null (unknown direction) falls back to plain gray.
     */
    @Composable
    fun improvementColor(isPositive: Boolean?): Color =
        when (isPositive) {
            true -> spacingLocal.current.positive
            false -> negativeColor
            null -> Color.Gray
        }

    companion object : TrendsDefaults
}
