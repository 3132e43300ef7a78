package scroll.effects

/**
 * Defines the scroll range behavior for effects
 */
sealed interface ScrollRange {
    /**
     * Range measured in multiples of the item's own size
     */
    data class Element(val factor: Float): ScrollRange

    /**
     * Range measured in multiples of the viewport size
     */
    data class ViewportRange(val factor: Float): ScrollRange
}
