/*
 * Describes how available space is split into per-slot sizes; FixedCount does it with a fixed,
 * positive number of slots through calculateSlotSizes.
 */
package ui.lazy.prefetch

import precondition.preconditionFailed
import androidx.compose.ui.unit.Density

interface SlotArrangement {
    /**
     * Given initial data returns computed heights for each row and width for each column.
     */
    fun Density.arrange(
        availableSize: Int,
        spacing: Int,
    ): List<Int>

    class FixedCount(@JvmField val count: Int) : SlotArrangement {
        init {
            // Zero or negative counts fail here, so arrange always gets at least one slot.
            if (!(count > 0)) {
                preconditionFailed("Provided count should be larger than zero")
            }
        }

        override fun Density.arrange(
            availableSize: Int,
            spacing: Int,
        ): List<Int> {
            return calculateSlotSizes(availableSize, count, spacing)
        }

        override fun equals(other: Any?): Boolean {
            return other is FixedCount && count == other.count
        }

        // Equal counts give equal hashes, matching equals.
        override fun hashCode(): Int {
            return -count
        }
    }
}
