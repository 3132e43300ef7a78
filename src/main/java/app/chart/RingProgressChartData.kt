package app.chart

import androidx.compose.ui.graphics.Color
import app.theme4.BreathChartColors

/**
 * Data class for ring chart props.
 *
 * @property primary The primary ring
 * @property secondary An optional second ring
 * @property tertiary An optional third ring
 * @property label An optional label
 */
data class RingProgressChartData(
    val primary: RingSegment,
    val secondary: RingSegment? = null,
    val tertiary: RingSegment? = null,
    val label: String? = null,
) {
    /**
     * empty still has all three rings at 0f progress, so secondary and tertiary are non-null,
     * unlike the result of createSingleRing.
     */
    companion object {
        /**
         * Empty ring chart data.
         */
        val empty = createRingData(0f, 0f, 0f, "")

        /**
         * Creates ring chart data for the 3 ring types
         *
         * @param progressLight progress of the ring for light snoring
         * @param progressLoud progress of the ring for loud snoring
         * @param progressEpic progress of the ring for epic snoring
         */
        fun createRingData(
            progressLight: Float,
            progressLoud: Float,
            progressEpic: Float,
            label: String?,
        ): RingProgressChartData {
            // A new BreathChartColors is built on every call. Rings map to snoring levels in
            // order: primary is light, secondary is loud, tertiary is epic.
            val colors = BreathChartColors()
            return RingProgressChartData(
                primary = RingSegment(progressLight, colors.snoringLight),
                secondary = RingSegment(progressLoud, colors.snoringLoud),
                tertiary = RingSegment(progressEpic, colors.snoringEpic),
                label = label,
            )
        }

        /**
         * Creates single ring data.
         *
         * @param progress progress of the ring
         * @param color main color of the ring.
         */
        fun createSingleRing(
            progress: Float,
            label: String? = null,
            color: Color = ProgressRingDefaults.trackColor,
        ): RingProgressChartData =
            RingProgressChartData(
                primary = RingSegment(progress, color),
                label = label,
            )
    }
}
