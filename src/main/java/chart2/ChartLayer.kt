package chart2

import app.cache.KeyedCache
import androidx.compose.ui.graphics.drawscope.DrawScope

abstract class ChartLayer {
    /**
     * Keyed by draw size and density.
     */
    val invalidations: KeyedCache<Unit> = KeyedCache()

    abstract fun DrawScope.drawBackground()
    abstract fun DrawScope.drawForeground()
    open fun DrawScope.drawOverlay() = Unit

    /**
     * Only the foreground is drawn here, on every pass; callers draw the background themselves.
     */
    fun draw(drawScope: DrawScope) {
        // Invalidations are tracked per size and density.
        invalidations.getOrCompute(drawScope.size, drawScope.density) {
        }
        drawScope.drawForeground()
    }
}
