package scroll.effects

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import compose.ext.getVisibleFraction
import kotlin.math.abs

/**
 * Represents scroll-based effects (fade/scale) for a scroll modifier.
 */
class ScrollEffectScope(
    internal val lazyListState: LazyListState,
    protected val isVertical: Boolean,
    protected val enabled: Boolean
) {
    /**
     * Fades an item based on its visibility factor.
     * @param index Item index
     * @param range Scroll range behavior (element or viewport based)
     */
    fun Modifier.fadeItem(
        index: Int,
        range: ScrollRange? = null,
        transform: (Float) -> Float = { it }
    ): Modifier {
        // Without a range, the factor is the visible fraction of the item. With a range, it is the
        // distance of the item's center from the viewport center.
        val visibilityFactor = if (range != null) {
            computeVisibilityFactor(index, range)
        } else {
            computeFactor(index)
        }

        return this.graphicsLayer {
            // Offscreen compositing applies alpha to the flattened item, so its overlapping
            // children don't show through each other.
            compositingStrategy = CompositingStrategy.Offscreen
            alpha = transform(visibilityFactor)
        }
    }

    /**
     * Scales an item based on its visibility factor.
     */
    fun Modifier.scaleItem(
        index: Int,
        range: ScrollRange? = null,
        transformOrigin: TransformOrigin = TransformOrigin.Center,
        transform: (Float) -> Float = { it }
    ): Modifier {
        val visibilityFactor = if (range != null) {
            computeVisibilityFactor(index, range)
        } else {
            computeFactor(index)
        }

        return this.graphicsLayer {
            // The same value scales both axes, so the item keeps its aspect ratio.
            val finalScale = transform(visibilityFactor)
            this.transformOrigin = transformOrigin
            scaleX = finalScale
            scaleY = finalScale
        }
    }

    /**
     * Computes the visibility factor for an item at the given index.
     */
    internal fun computeFactor(index: Int): Float =
        if (enabled) lazyListState.layoutInfo.getVisibleFraction(index, isVertical) else 1f

    /**
     * Computes visibility based on scroll range behavior
     */
    internal fun computeVisibilityFactor(index: Int, range: ScrollRange): Float {
        // A disabled scope reports full visibility, so items draw unfaded and unscaled.
        if (!enabled) return 1f

        val layoutInfo = lazyListState.layoutInfo
        val viewportSize = if (isVertical) {
            layoutInfo.viewportSize.height.toFloat()
        } else {
            layoutInfo.viewportSize.width.toFloat()
        }

        // Items that are not visible get no effect
        val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index }
            ?: return 0f

        // Adding beforeContentPadding puts the item start in the same coordinates as viewportSize,
        // so the two centers can be compared.
        val itemStart = itemInfo.offset.toFloat() + layoutInfo.beforeContentPadding
        val itemCenter = itemStart + (itemInfo.size / 2f)
        val viewportCenter = viewportSize / 2f

        // Calculate distance from viewport center
        val distanceFromCenter = abs(itemCenter - viewportCenter)

        // Example: item size 200 and Element(1.5) give a range of 300. A center 150px from the
        // viewport center gives 1 - 150/300 = 0.5. At 300px or more the result is 0.
        return when (range) {
            is ScrollRange.Element -> {
                // Fade based on item size and provided factor
                val effectiveRange = itemInfo.size * range.factor
                (1f - (distanceFromCenter / effectiveRange)).coerceIn(0f, 1f)
            }

            is ScrollRange.ViewportRange -> {
                // Fade based on viewport size and provided factor
                val effectiveRange = viewportSize * range.factor
                (1f - (distanceFromCenter / effectiveRange)).coerceIn(0f, 1f)
            }
        }
    }
}
