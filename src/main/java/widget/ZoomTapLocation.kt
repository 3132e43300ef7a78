/*
 * Holds the four packed offsets that createTapLocation derives from one tap. Equality, hashing and
 * printing all go through androidx Offset.
 */
package widget

import androidx.compose.ui.geometry.Offset

class ZoomTapLocation(
    val tapOffset: Long,
    val normalizedTapOffset: Long,
    val scaledOffset: Long,
    val normalizedScaledOffset: Long,
) {

    /**
     * All four packed offsets must match; compared as Offsets, not as raw Longs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Any other type, null included, is unequal.
        if (other !is ZoomTapLocation) return false

        if ((Offset(this.tapOffset) == Offset(other.tapOffset)).not()) return false

        if ((Offset(this.normalizedTapOffset) == Offset(other.normalizedTapOffset)).not()) return false

        if ((Offset(this.scaledOffset) == Offset(other.scaledOffset)).not()) return false

        if ((Offset(this.normalizedScaledOffset) == Offset(other.normalizedScaledOffset))
                .not()
        ) return false

        return true
    }

    /**
     * Built from the same four Offsets that equals compares, so equal instances share a hash; 31
     * is the usual multiplier.
     */
    override fun hashCode(): Int {
        var result = Offset(tapOffset).hashCode()
        result = 31 * result + Offset(normalizedTapOffset).hashCode()
        result = 31 * result + Offset(scaledOffset).hashCode()
        result = 31 * result + Offset(normalizedScaledOffset).hashCode()
        return result
    }

    override fun toString(): String {
        // Each field is printed through Offset's toString rather than as a raw Long.
        return "ZoomTapLocation(" +
                "tapOffset=${Offset(tapOffset)}, " +
                "normalizedTapOffset=${Offset(normalizedTapOffset)}, " +
                "scaledOffset=${Offset(scaledOffset)}, " +
                "normalizedScaledOffset=${Offset(normalizedScaledOffset)}" +
                ")"
    }
}
