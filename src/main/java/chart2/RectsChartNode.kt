/*
 * Draws a set of bars. drawForeground rebuilds one rounded path per bar for the current size and
 * radius, and drawBackground fills each path with the colour that getCyclic picks for its index.
 */
package chart2

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import util.getCyclic

class RectsChartNode(private val data: RectsData, private val cornerRadius: Dp = CornerDefaults.cornerRadius): ChartLayer() {
    private val paths: MutableList<Path> = ArrayList<Path>(data.rects.size).apply {
        repeat(data.rects.size) {
            add(Path())
        }
    }

    override fun DrawScope.drawBackground() {
        for ((index, path) in paths.withIndex()) {
            val color = data.colors.getCyclic(index)
            drawPath(path, color)
        }
    }

    override fun DrawScope.drawForeground() {
        for ((index, path) in paths.withIndex()) {
            // Without the reset, each frame would add another rectangle to the same path.
            path.reset()
            path.addRoundRect(data.rects[index].toRoundRect(size, cornerRadius.toPx()))
        }
    }

    override fun DrawScope.drawOverlay() {

    }

    companion object {
        /**
         * This single shared instance has no paths, so it draws nothing.
         */
        val Empty = RectsChartNode(RectsData.Empty)

    }
}
