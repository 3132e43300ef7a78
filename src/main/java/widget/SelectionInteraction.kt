/*
 * Defines the events a selection control can emit through Compose's Interaction stream. A drag
 * carries absolute and normalized offsets with a target index, and a selection carries only an
 * index. Both compare by value, so two events with equal fields are equal.
 */
package widget

import androidx.compose.foundation.interaction.Interaction

import util.f2 as formatTwoDecimals

sealed class SelectionInteraction : Interaction {
    class DragInteraction(
        val offsetAbsolute: Float,
        val offsetNormalized: Float,
        val targetIndex: Int,
    ) : SelectionInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DragInteraction) return false

            // Uses compareTo rather than == so that NaN matches NaN and 0.0f differs from -0.0f,
            // which keeps equals consistent with Float.hashCode below.
            if (offsetAbsolute.compareTo(other.offsetAbsolute) != 0) return false
            if (offsetNormalized.compareTo(other.offsetNormalized) != 0) return false
            return targetIndex == other.targetIndex
        }

        override fun hashCode(): Int =
            (offsetAbsolute.hashCode() * 31 + offsetNormalized.hashCode()) * 31 +
                targetIndex.hashCode()

        override fun toString(): String =
            "DragInteraction(offsetAbsolute=${offsetAbsolute.formatTwoDecimals()}, offsetNormalized=${offsetNormalized.formatTwoDecimals()}, targetIndex=$targetIndex)"
    }

    class Selection(
        val index: Int,
    ) : SelectionInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Selection) return false

            return index == other.index
        }

        override fun hashCode(): Int = index.hashCode()

        override fun toString(): String = "Selection(index=$index)"
    }
}
