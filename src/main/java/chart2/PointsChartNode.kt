/*
 * Plots a point series as round dots and can fill an area under it. drawForeground turns each
 * point into a pixel offset for the current size and rebuilds the area path. drawBackground then
 * draws from the offsets, diameter and path left by the most recent drawForeground. Until that
 * runs, every dot sits at Offset.Zero with a diameter of 0.
 */
package chart2

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

class PointsChartNode(private val data: PointsChartData): ChartLayer(), NormalizedScaling {
    /**
     * Has one slot per point, so the writes by index in drawForeground stay in range.
     */
    private val pointStates: MutableList<Offset> = ArrayList<Offset>(data.points.size).apply {
        repeat(data.points.size) {
            add(Offset.Zero)
        }
    }

    var diameterPx: Float = 0f

    /**
     * A path is only allocated when an area brush is set, and both draw methods skip the area when
     * it is null.
     */
    private val linePath: Path? = if (data.areaBackground != null) Path() else null

    override fun DrawScope.drawBackground() {
        if (linePath != null && data.areaBackground != null) {
            drawPath(linePath, data.areaBackground)
        }

        drawPoints(pointStates, PointMode.Points, data.color, diameterPx, StrokeCap.Round)
    }

    override fun DrawScope.drawForeground() {
        diameterPx = data.diameter.toPx()
        // Resetting keeps outlines from earlier frames from piling up in the same path.
        linePath?.reset()

        for ((index, point) in data.points.withIndex()) {
            pointStates[index] = point.denormalizeToOffset(size)
        }
        if (linePath != null && data.areaPoints.isNotEmpty()) {
            // A separate area outline starts at its own first point
            if (data.points !== data.areaPoints) {
                val firstPoint = data.areaPoints.first().denormalizeToOffset(size)
                linePath.moveTo(firstPoint.x, firstPoint.y)
            }

            for ((index, point) in data.areaPoints.withIndex()) {
                val smoothPoint = data.areaPoints[index].denormalizeToOffset(size)
                linePath.lineTo(smoothPoint.x, smoothPoint.y)
            }

            // An area built from the plotted points is closed along the bottom edge
            if (data.points === data.areaPoints) {
                val bottomRight = size
                linePath.lineTo(bottomRight.width, bottomRight.height)
                linePath.lineTo(0f, bottomRight.height)
            }
            linePath.close()
        }
    }
}
