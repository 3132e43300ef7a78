package chart2

import androidx.compose.ui.graphics.drawscope.DrawScope

abstract class ChartLayer {
    abstract fun DrawScope.drawBackground()
    abstract fun DrawScope.drawForeground()
    open fun DrawScope.drawOverlay() = Unit

    /**
     * Only the foreground is drawn here, on every pass; callers draw the background themselves.
     */
    fun draw(drawScope: DrawScope) {
        drawScope.drawForeground()
    }
}
