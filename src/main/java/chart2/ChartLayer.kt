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
     * Only the foreground is drawn here, and only when size or density is new.
     */
    fun draw(drawScope: DrawScope) {
        // Foreground is rebuilt only when the size or density changes.
        invalidations.getOrCompute(drawScope.size, drawScope.density) {
            drawScope.drawForeground()
        }
    }
}
