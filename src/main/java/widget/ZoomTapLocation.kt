package widget

import q2.e_2

class ZoomTapLocation(
    val tapOffset: Long,
    val normalizedTapOffset: Long,
    val scaledOffset: Long,
    val normalizedScaledOffset: Long,
) {

    /**
     * All four packed offsets must match; compared through e_2.j, not as raw Longs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ZoomTapLocation) return false

        if (e_2.j(this.tapOffset, other.tapOffset).not()) return false

        if (e_2.j(this.normalizedTapOffset, other.normalizedTapOffset).not()) return false

        if (e_2.j(this.scaledOffset, other.scaledOffset).not()) return false

        if (e_2.j(this.normalizedScaledOffset, other.normalizedScaledOffset)
                .not()
        ) return false

        return true
    }

    /**
     * Must use the same four fields as equals so that equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = e_2
            .o(tapOffset).hashCode()
        result = 31 * result + e_2
            .o(normalizedTapOffset).hashCode()
        result = 31 * result + e_2
            .o(scaledOffset).hashCode()
        result = 31 * result + e_2
            .o(normalizedScaledOffset).hashCode()
        return result
    }

    override fun toString(): String {
        return "ZoomTapLocation(" +
                "tapOffset=${e_2.s(tapOffset)}, " +
                "normalizedTapOffset=${e_2.s(normalizedTapOffset)}, " +
                "scaledOffset=${e_2.s(scaledOffset)}, " +
                "normalizedScaledOffset=${e_2.s(normalizedScaledOffset)}" +
                ")"
    }
}
