package chart2

import app.catalog.Point2
import d4.h_2
import r2.h1_2
import r2.r1_2

/**
 * Leaving areaPoints unset makes it the same list object as points, and PointsChartNode checks for
 * that by identity.
 */
data class PointsChartData (
    val points: List<Point2>,
    val color: r1_2 = r1_2.e(),
    val diameter: h_2 = h_2(1f),
    val areaBackground: h1_2? = null,
    val areaPoints: List<Point2> = points,
) {
    companion object {
        val Empty: PointsChartData = PointsChartData(emptyList(), r1_2.f(), h_2.c(), null)
    }
}
