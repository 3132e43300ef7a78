package com.lanvolio.app.usecase

import androidx.compose.ui.geometry.Offset
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionRepository
import app.ext.progressAt
import app.sessiondetail.model.SleepGraphData
import app.dradanix.DradaNixPageUiState as DradaNixUiState

class GetResultsSnoringScreenDataUseCase(
    private val sessionRepository: SessionRepository,
    private val getDradaNixData: GetDradaNixDataUseCase,
    private val favouriteRepository: FavouriteRepository
) {

    class ScreenData(
        val dradaNixData: SleepGraphData,
        samplePoints: SamplePoints,
    ) {
        val audioSamplePoints: List<DradaNixUiState.AudioSamplePoint> = samplePoints.audioSamplePoints
        val favouriteSamplePoints: List<DradaNixUiState.FavouriteSamplePoint> = samplePoints.favouriteSamplePoints
    }

    suspend operator fun invoke(
        session: Session2,
        chartPoints: List<ChartPoint>,
    ): ScreenData {
        val dradaNixData = getDradaNixData.get(session, chartPoints)
        // Delegates so both entry points build sample points the same way from the chart data.
        return this(session, dradaNixData = dradaNixData)
    }

    suspend operator fun invoke(
        session: Session2,
        dradaNixData: SleepGraphData,
    ): ScreenData {
        val audioSamplePoints = dradaNixData.snoring.audioSamples.map { sample ->
            DradaNixUiState.AudioSamplePoint(
                startTimeSeconds = sample.audioSample.startTimeSeconds,
                offset = sample.drawPoint,
                pinned = false,
            )
        }
        val samplePoints = reloadSamplePoints(session, audioSamplePoints = audioSamplePoints)
        return ScreenData(
            dradaNixData = dradaNixData,
            samplePoints = samplePoints,
        )
    }

    fun getFavouriteSessionIds() = favouriteRepository.observeTimestamps()

    class SamplePoints(
        val audioSamplePoints: List<DradaNixUiState.AudioSamplePoint>,
        val favouriteSamplePoints: List<DradaNixUiState.FavouriteSamplePoint>,
    ) {
        companion object {
            /**
             * One shared instance; every lookup of a missing session returns this same object.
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
        audioSamplePoints: List<DradaNixUiState.AudioSamplePoint>,
    ): SamplePoints {
        // An unknown id yields the shared empty result instead of failing, as the contract above
        // requires.
        val session = sessionRepository.getSessionByIdOrNull(sessionId)
            ?: return SamplePoints.getEmpty()
        return reloadSamplePoints(
            session = session,
            audioSamplePoints = audioSamplePoints,
        )
    }

    suspend fun reloadSamplePoints(
        session: Session2,
        audioSamplePoints: List<DradaNixUiState.AudioSamplePoint>,
    ): SamplePoints {
        // Favourites of the session: the first list is placed on the chart,
        // the second one marks audio samples whose start time is a favourite timestamp.
        val getFavourites = favouriteRepository
            .getBySessionId(session.id)
        val getFavouriteTimestamps = favouriteRepository
            .getBySessionId(session.id)
        val favouriteTimestamps = getFavouriteTimestamps
            .mapTo(LinkedHashSet()) { it.timestampSeconds }
        return SamplePoints(
            audioSamplePoints = audioSamplePoints
                .map { it.copy(pinned = it.startTimeSeconds in favouriteTimestamps) },
            favouriteSamplePoints = getFavourites
                .map {
                    // One point per favourite, duplicates included; x is the session progress at
                    // the favourite's time, y is always 0.
                    DradaNixUiState.FavouriteSamplePoint(
                        startTimeSeconds = it.timestampSeconds,
                        offset = Offset(session.progressAt(it.timestampSeconds * 1000L), 0f),
                    )
                },
        )
    }
}
