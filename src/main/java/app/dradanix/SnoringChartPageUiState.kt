/*
 * Immutable state for the snoring chart page: graph data, sample markers, the selected sample and
 * the top chart type. Labels and legends are derived from the graph data when the state is built.
 * Pinned audio points and favourites are merged lazily; when both share a start time, the pinned
 * audio point wins because distinctBy keeps the first.
 */
package app.dradanix

import androidx.compose.ui.geometry.Offset
import app.sessiondetail.model.SleepGraphData
import app.text.ref.TextRef
import com.lanvolio.app.model.BreathFlowDataType

data class SnoringChartPageUiState(
    val snoringChartData: SleepGraphData,
    val favouriteSamplePoints: List<FavouriteSamplePoint> = emptyList(),
    val audioSamplePoints: List<AudioSamplePoint> = emptyList(),
    val selectedAudioSamplePoint: AudioSamplePoint? = null,
    val allPointsVisible: Boolean = false,
    val legendIndex: Int = 0,
    val topChartType: BreathFlowDataType? = null,
    val chartOverlayLabel: TextRef? = null
) {
    val topLabels = snoringChartData.topLabels
    /**
     * BreathFlow and Disturbances each pick their own legends; any other type, null included,
     * falls back to rate legends.
     */
    val legends = when (topChartType) {
        BreathFlowDataType.BreathFlow -> snoringChartData.breathFlowLegends
        BreathFlowDataType.Disturbances -> snoringChartData.disturbancesLegends
        else -> snoringChartData.rateLegends
    }
    val hasNoTopChartType: Boolean = topChartType == null

    // Pinned audio samples followed by favourites, one per start time
    val allSamplePoints: List<SamplePoint> by lazy {
        (audioSamplePoints.filter(AudioSamplePoint::pinned) + favouriteSamplePoints)
            .distinctBy { it.startTimeSeconds }
    }

    /**
     * Common shape of favourite and audio markers, so both can be merged into one list and
     * deduplicated by start time.
     */
    interface SamplePoint {
        val startTimeSeconds: Long
        val offset: Offset
    }

    data class FavouriteSamplePoint(
        override val startTimeSeconds: Long,
        override val offset: Offset
    ): SamplePoint

    data class AudioSamplePoint(
        override val startTimeSeconds: Long,
        override val offset: Offset,
        val pinned: Boolean
    ): SamplePoint {
        companion object {
            /**
             * Returns null for a null time, otherwise the first point at that start time; with
             * points at 30 and 60, asking for 60 returns the second.
             */
            fun List<AudioSamplePoint>.findByStartTime(startTimeSeconds: Long?): AudioSamplePoint? =
                find { startTimeSeconds != null && it.startTimeSeconds == startTimeSeconds }
        }
    }
}
