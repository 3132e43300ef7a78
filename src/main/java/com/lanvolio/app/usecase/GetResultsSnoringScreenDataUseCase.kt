/*
 * Builds the data for the snoring results screen. It produces the chart data, audio sample markers
 * flagged as pinned when their start time matches a favourite timestamp, and favourite markers
 * placed along the chart by session progress. The chart-points invoke computes the chart data and
 * hands it to the chart-data invoke, which turns the audio samples into unpinned points and passes
 * them through reloadSamplePoints. The id-based reload looks the session up first and returns the
 * shared empty result when the session is missing.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.geometry.Offset
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionRepository
import app.ext.progressAt
import app.sessiondetail.model.SleepGraphData
import app.dradanix.SnoringChartPageUiState as SnoringChartUiState

class GetResultsSnoringScreenDataUseCase(
    private val sessionRepository: SessionRepository,
    private val getSnoringChartData: GetSnoringChartDataUseCase,
    private val favouriteRepository: FavouriteRepository
) {

    class ScreenData(
        val snoringChartData: SleepGraphData,
        samplePoints: SamplePoints,
    ) {
        /**
         * samplePoints is a plain constructor parameter rather than a property, so only its two
         * lists are kept on ScreenData.
         */
        val audioSamplePoints: List<SnoringChartUiState.AudioSamplePoint> = samplePoints.audioSamplePoints
        val favouriteSamplePoints: List<SnoringChartUiState.FavouriteSamplePoint> = samplePoints.favouriteSamplePoints
    }

    suspend operator fun invoke(
        session: Session2,
        chartPoints: List<ChartPoint>,
    ): ScreenData {
        val snoringChartData = getSnoringChartData.get(session, chartPoints)
        return this(session, snoringChartData = snoringChartData)
    }

    suspend operator fun invoke(
        session: Session2,
        snoringChartData: SleepGraphData,
    ): ScreenData {
        // Every audio sample starts unpinned here, and reloadSamplePoints then sets pinned from
        // the favourites.
        val audioSamplePoints = snoringChartData.snoring.audioSamples.map { sample ->
            SnoringChartUiState.AudioSamplePoint(
                startTimeSeconds = sample.audioSample.startTimeSeconds,
                offset = sample.drawPoint,
                pinned = false,
            )
        }
        // The session-object overload is called because the session is already at hand, so no
        // repository lookup by id is needed.
        val samplePoints = reloadSamplePoints(session, audioSamplePoints = audioSamplePoints)
        return ScreenData(
            snoringChartData = snoringChartData,
            samplePoints = samplePoints,
        )
    }

    fun getFavouriteSessionIds() = favouriteRepository.observeTimestamps()

    class SamplePoints(
        val audioSamplePoints: List<SnoringChartUiState.AudioSamplePoint>,
        val favouriteSamplePoints: List<SnoringChartUiState.FavouriteSamplePoint>,
    ) {
        companion object {
            /**
             * One shared instance is returned by getEmpty, so each missing session yields the same
             * object.
             */
            private val EMPTY = SamplePoints(
                audioSamplePoints = emptyList(),
                favouriteSamplePoints = emptyList(),
            )

            fun getEmpty(): SamplePoints = EMPTY
        }
    }

    /**
     * Must support a case when [sessionId] does not exist.
     */
    suspend fun reloadSamplePoints(
        sessionId: Long,
        audioSamplePoints: List<SnoringChartUiState.AudioSamplePoint>,
    ): SamplePoints {
        // When the session is missing, the given audio points are dropped entirely instead of
        // being returned unpinned.
        val session = sessionRepository.getSessionByIdOrNull(sessionId)
            ?: return SamplePoints.getEmpty()
        return reloadSamplePoints(
            session = session,
            audioSamplePoints = audioSamplePoints,
        )
    }

    suspend fun reloadSamplePoints(
        session: Session2,
        audioSamplePoints: List<SnoringChartUiState.AudioSamplePoint>,
    ): SamplePoints {
        // Favourites of the session: the first list is placed on the chart,
        // the second one marks audio samples whose start time is a favourite timestamp.
        val getFavourites = favouriteRepository
            .getBySessionId(session.id)
        val getFavouriteTimestamps = favouriteRepository
            .getBySessionId(session.id)
        // The set removes duplicate timestamps and gives quick membership checks. For example,
        // with favourites at 120 and 300 seconds, a sample starting at 300 becomes pinned and one
        // at 310 does not, because only exact equality counts.
        val favouriteTimestamps = getFavouriteTimestamps
            .mapTo(LinkedHashSet()) { it.timestampSeconds }
        return SamplePoints(
            audioSamplePoints = audioSamplePoints
                .map { it.copy(pinned = it.startTimeSeconds in favouriteTimestamps) },
            favouriteSamplePoints = getFavourites
                .map {
                    // Seconds are multiplied to milliseconds for progressAt: 90 becomes 90000. The
                    // result is the x offset, and y stays 0.
                    SnoringChartUiState.FavouriteSamplePoint(
                        startTimeSeconds = it.timestampSeconds,
                        offset = Offset(session.progressAt(it.timestampSeconds * 1000L), 0f),
                    )
                },
        )
    }
}
