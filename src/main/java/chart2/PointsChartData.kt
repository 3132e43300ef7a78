/*
 * Describes one plotted point series, with dot colour and size and an optional filled area.
 */
package chart2

import app.catalog.Point2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class PointsChartData (
    val points: List<Point2>,
    val color: Color = Color.Black,
    val diameter: Dp = Dp(1f),
    val areaBackground: Brush? = null,
    val areaPoints: List<Point2> = points,
) {
    companion object {
        val Empty: PointsChartData = PointsChartData(emptyList(), Color.Transparent, Dp.Unspecified, null)
    }
}
