package app.ui.sessionstats

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.chart.GaugeChartDefaults
import androidx.compose.ui.unit.dp

/** Sizing defaults for [SessionStatsBottomSheet]. */
object SessionStatsDefaults {
    /** Expanded bottom sheet height. */
    val expandedHeight: Dp = 200.dp

    /** Collapsed bottom sheet height. */
    val collapsedHeight: Dp = 132.dp

    /** The snore gauge's size: the gauge's default size. */
    val gaugeSize: DpSize = GaugeChartDefaults.defaultSize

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
