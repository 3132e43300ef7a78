package chart2

import androidx.compose.ui.graphics.Path
import d4.h_2
import t2.f_2
import util.getCyclic

class RectsChartNode(private val data: RectsData, private val cornerRadius: h_2 = CornerDefaults.cornerRadius): ChartLayer() {
    /**
     * There is one path per rect, matched by index with data.rects, and both are fixed at
     * construction.
     */
    private val paths: MutableList<Path> = ArrayList<Path>(data.rects.size).apply {
        repeat(data.rects.size) {
            add(Path())
        }
    }

    override fun f_2.drawBackground() {
        for ((index, path) in paths.withIndex()) {
            // Colors are chosen by rect index through getCyclic rather than read from data.colors
            // directly.
            val color = getCyclic(data.colors, index)
            Z0(path, color)
        }
    }

    override fun f_2.drawForeground() {
        for ((index, path) in paths.withIndex()) {
            path.m()
            path.c(data.rects[index].toRoundRect(b(), Y1(cornerRadius)))
        }
    }

    override fun f_2.drawOverlay() {

    }

    companion object {
        /**
         * This node has no rects, so it builds no paths and every draw does nothing.
         */
        val Empty = RectsChartNode(RectsData.Empty)

    }
}
