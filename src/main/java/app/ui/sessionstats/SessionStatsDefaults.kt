package app.ui.sessionstats

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizing defaults for [SessionStatsBottomSheet]. */
object SessionStatsDefaults {
    /** Expanded bottom sheet height. */
    val expandedHeight: Dp = 200.dp

    /** Collapsed bottom sheet height. */
    val collapsedHeight: Dp = 132.dp

    /**
     * Any two SessionStatsDefaults references compare equal, since the object holds no
     * per-instance state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionStatsDefaults) {
            return false
        }
        return true
    }

    /**
     * A constant hash stays consistent with that equals.
     */
    override fun hashCode(): Int = 1877231043

    override fun toString(): String = "SessionStatsBottomSheetDefaults"
}
