package chart2

import androidx.compose.ui.graphics.Path
import q2.e_2
import r2.m3_2
import r2.u2_2
import t2.f_2

class PointsChartNode(private val data: PointsChartData): ChartLayer(), NormalizedScaling {
    /**
     * There is one offset slot per point, and it is filled by index on every foreground pass, so
     * the size must stay equal to points.size.
     */
    private val pointStates: MutableList<e_2> = ArrayList<e_2>(data.points.size).apply {
        repeat(data.points.size) {
            add(e_2.c())
        }
    }

    /**
     * drawBackground uses whatever value drawForeground last stored here, and it stays 0 until
     * then.
     */
    var diameterPx: Float = 0f

    /**
     * The path exists only when an area background is set, and a null path means no area is built
     * or drawn.
     */
    private val linePath: Path? = if (data.areaBackground != null) Path() else null

    override fun f_2.drawBackground() {
        if (linePath != null && data.areaBackground != null) {
            T(linePath, data.areaBackground)
        }

        k0(pointStates, u2_2.b(), data.color, diameterPx, m3_2.b())
    }

    override fun f_2.drawForeground() {
        diameterPx = Y1(data.diameter)
        linePath?.m()

        for ((index, point) in data.points.withIndex()) {
            // Each slot is overwritten in place, so no list is allocated during drawing.
            pointStates[index] = denormalizeToOffset(point, b())
        }
        if (linePath != null && data.areaPoints.isNotEmpty()) {
            // A separate area outline starts at its own first point
            if (data.points !== data.areaPoints) {
                val firstPoint = denormalizeToOffset(data.areaPoints.first(), b())
                linePath.t(firstPoint.x, firstPoint.y)
            }

            for ((index, point) in data.areaPoints.withIndex()) {
                val smoothPoint = denormalizeToOffset(data.areaPoints[index], b())
                linePath.y(smoothPoint.x, smoothPoint.y)
            }

            // An area built from the plotted points is closed along the bottom edge
            if (data.points === data.areaPoints) {
                val bottomRight = b()
                linePath.y(bottomRight.width, bottomRight.height)
                linePath.y(0f, bottomRight.height)
            }
            linePath.close()
        }
    }
}
