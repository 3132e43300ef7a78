/*
 * Defines a chart decoration that draws itself into a DrawScope, plus a helper that draws a whole
 * list of them.
 */
package chart2

import androidx.compose.ui.graphics.drawscope.DrawScope

abstract class ChartDecoration {
    abstract fun DrawScope.draw()

    companion object {
        // Draws the decorations in list order, so later ones paint over earlier ones.
        fun DrawScope.drawAll(
            decorations: List<ChartDecoration>,
        ) = decorations.forEach { decoration ->
            with(decoration) { draw() }
        }
    }
}
