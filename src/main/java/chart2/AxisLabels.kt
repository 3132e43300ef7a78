/*
 * Models the labels along one chart axis as a closed set of variants: none, a fixed list, or
 * labels built from a factory on demand. Only the factory-backed variant uses maxCount in
 * generate, and it decorates each label from its index and the full generated list.
 */
package chart2

import time.duration.ItemFactory
import androidx.compose.foundation.layout.PaddingValues as Padding
import androidx.compose.foundation.layout.PaddingValues as paddingOf
import androidx.compose.ui.unit.dp

sealed class AxisLabels {
    /**
     * Singleton with no labels. Its fixed hash code agrees with equals, since every NoLabels
     * compares equal.
     */
    object NoLabels : AxisLabels() {
        override fun generate(maxCount: Int): List<ChartLabel> = emptyList()

        override fun equals(other: Any?): Boolean = other is NoLabels

        override fun hashCode(): Int = -1188618713

        override fun toString(): String = "None"
    }

    class ListLabels(
        internal val items: List<ChartLabel>,
        private val containerPadding: Padding = zeroPadding,
    ) : AxisLabels() {
        override fun getPadding(): Padding = containerPadding
        /**
         * Returns the stored list unchanged and ignores maxCount.
         */
        override fun generate(maxCount: Int): List<ChartLabel> = items
    }

    /**
     * Chart labels created by a factory, each with the decorations
     * produced for its position.
     */
    class GeneratedLabels(
        private val factory: ItemFactory<CharSequence>,
        val maxCountLimit: Int = factory.itemCount,
        private val containerPadding: Padding = zeroPadding,
        /**
         * The decorations for a label, given its index and all generated items.
         */
        private val decorations: (Int, List<ItemFactory.RangeFactoryItem<CharSequence>>) -> List<ChartDecoration> = { _, _ -> emptyList() },
    ) : AxisLabels() {
        override fun getPadding(): Padding = containerPadding

        override fun generate(maxCount: Int): List<ChartLabel> {
            // The whole item list is built before mapping, so each decorations call sees every
            // generated item and not only its own.
            val items = factory.createItems(maxCount)
            return items
                .mapIndexed { index, item -> ChartLabel(item.item, item.nIndex, decorations(index, items)) }
        }
    }

    open fun getPadding(): Padding = zeroPadding

    internal abstract fun generate(maxCount: Int): List<ChartLabel>

    /**
     * Evaluated in the base constructor against the runtime type, so it is true only for NoLabels.
     */
    internal val isNone = this is NoLabels

    private companion object {
        val zeroPadding = paddingOf(0.dp)
    }
}
