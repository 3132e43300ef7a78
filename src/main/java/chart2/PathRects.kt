/*
 * Builds a smooth stepped curve through a list of points, together with rectangles that cover runs
 * of points lying at y == 0. The secondary constructor computes both values from the same list.
 */
package chart2

import androidx.compose.ui.graphics.Path
import app.catalog.Point2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import items.ItemSource
import items.asItemSource

data class PathRectsData(
    val path: Path,
    val rects: ItemSource<Rect>,
) {
    /**
     * Each point adds one cubic segment from the previous point.
     */
    constructor(points: List<Point2>) : this(
        path = Path().apply {
            points.forEachIndexed { index, it ->
                addCurveSegment(
                    point = it,
                    prevPoint = points.getOrNull(index - 1),
                )
            }
        },
        rects = points.buildRects(),
    )

    companion object {
        // An empty path with no rects.
        val EMPTY = PathRectsData(emptyList())

        // Smooth step from the previous point, control points at the horizontal midpoint.
        private fun Path.addCurveSegment(
            point: Point2,
            prevPoint: Point2?,
        ) {
            // The first point has no predecessor, so dx and dy are 0 and all control points sit on
            // the point itself.
            val prev = prevPoint ?: point
            val dy = point.y - prev.y
            val dx = point.x - prev.x
            val next = Point2(
                x = prev.x + dx,
                y = prev.y + dy,
            )
            // Example: from prev (0, 0.2) to point (0.4, 0.6), cp1 is (0.2, 0.2) and cp2 is (0.2,
            // 0.6). The curve holds its height to the midpoint, then rises.
            val cp1 = Point2(
                x = prev.x + dx / 2f,
                y = prev.y
            )
            val cp2 = Point2(
                x = cp1.x,
                y = next.y
            )
            cubicTo(
                cp1.x,
                cp1.y,
                cp2.x,
                cp2.y,
                point.x,
                point.y,
            )
        }

        // Runs of consecutive points at y == 0 become full-height rects.
        fun List<Point2>.buildRects(): ItemSource<Rect> {
            val rects = mutableListOf<Rect>()
            var pointIndex = 0
            while (pointIndex < size) {
                val point = this[pointIndex]
                // Example: x 0.1, 0.2, 0.3 with y 0, 0, 0.5 gives one rect from (0.1, 0) to (0.2,
                // 1).
                if (point.y == 0f) {
                    var foundToIndex: Float = point.x
                    while (getOrNull(pointIndex + 1)?.y == 0f) {
                        pointIndex++
                        foundToIndex = this[pointIndex].x
                    }
                    // A lone zero point, or a run where all points share one x, spans no width and
                    // adds no rect.
                    if (point.x != foundToIndex) {
                        val rect = Rect(
                            Offset(point.x, 0f),
                            Offset(foundToIndex, 1f),
                        )
                        rects.add(rect)
                    }
                }
                // After a run this steps past the run's last point, so no point is visited twice.
                pointIndex++
            }
            return rects.asItemSource()
        }
    }
}
