/*
 * Toggles the exclusion of the chart point whose timestamp equals an audio sample's start second,
 * then updates nearby points and the session. Both toggle overloads reach the private step, and
 * the session calculation-parameter update runs only after it. That step saves the changed points,
 * recomputes intensity, updates snore percentages, upserts the session and notifies the listener,
 * in that order.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import app.snore.models.DbChangeListener
import kotlin.math.abs
import scoring.ScoreCalculator

class ExcludeAudioSampleUseCase(
        private val sessionRepository: SessionRepository,
        private val updateSessionCalculationParameters: UpdateSessionCalculationParametersUseCase,
        private val updateSnorePercentagesUseCase: UpdateSnorePercentagesUseCase,
        private val chartPointsRepository: ChartPointsRepository,
        private val dbChangeListener: DbChangeListener
) {

    enum class ChartPointExcludedState {
        EXCLUDED, NOT_EXCLUDED, TOGGLE
    }
    suspend fun toggle(sessionId: Long, audioSample: AudioSample) {
        // An unknown session id ends the call with nothing changed.
        val session = sessionRepository.getSessionByIdOrNull(sessionId) ?: return
        toggle(session, audioSample)
    }

    suspend fun toggle(session: Session2, audioSample: AudioSample) {
        // Whole seconds are needed because point timestamps are matched by exact equality.
        val audioSampleTime = audioSample.startTimeSeconds.toLong()
        setChartPointExcludedStatus(session, audioSampleTime, ChartPointExcludedState.TOGGLE)
        updateSessionCalculationParameters.invoke()
    }

    private suspend fun setChartPointExcludedStatus(
            session: Session2,
            startTimeSeconds: Long,
            excludedState: ChartPointExcludedState
    ) {
        val chartPointsOfSession = chartPointsRepository.getChartPointsForSession(session)
        val index = chartPointsOfSession.indexOfFirst { it.timestampSeconds == startTimeSeconds }
        // If no point has exactly that second, nothing is written and the session is left as it
        // was.
        if (index < 0) return
        val chartPointsToBeChanged = mutableListOf<ChartPoint>()

        val chartPointItem = chartPointsOfSession[index]
        val isExcluded = when (excludedState) {
            ChartPointExcludedState.EXCLUDED -> true
            ChartPointExcludedState.NOT_EXCLUDED -> false
            ChartPointExcludedState.TOGGLE -> !chartPointItem.isExcluded
        }
        // The sample's own point gets 1 or 0. Its neighbours use 2 instead.
        chartPointItem.exclusion = if (isExcluded) 1 else 0
        chartPointsToBeChanged.add(chartPointItem)

        // Only the points directly before and after are checked. These bounds guards stop the
        // first and last point from reading outside the list.
        if (index > 0) {
            markNearbyChartPoint(startTimeSeconds, isExcluded, chartPointsToBeChanged, chartPointsOfSession[index -1])
        }
        if (index < chartPointsOfSession.size - 1) {
            markNearbyChartPoint(startTimeSeconds, isExcluded, chartPointsToBeChanged, chartPointsOfSession[index + 1])
        }
        chartPointsRepository.update(chartPointsToBeChanged)
        // The in-memory list already holds the edited objects, so the average reflects the new
        // exclusion values.
        session.intensity = ScoreCalculator.averageScore(session, chartPointsOfSession)
        updateSnorePercentagesUseCase(session)

        sessionRepository.upsertUpdating(session)
        dbChangeListener.onSessionChanged(session.id)
    }

    // A neighbouring point less than a minute away follows the new state
    private fun markNearbyChartPoint(
            audioSampleTime: Long,
            isExcluded: Boolean,
            chartPointsToBeChanged: MutableList<ChartPoint>,
            chartPoint: ChartPoint
    ) {
        // A sample at 600 s reaches a neighbour at 659 s but not one at 660 s. Excluding moves a
        // neighbour only from 0 to 2, and including moves it only from 2 to 0, so a point at 1 is
        // left unchanged.
        if (abs(chartPoint.timestampSeconds - audioSampleTime) < 60) {
            if (!isExcluded && chartPoint.exclusion == 2
                    || isExcluded && chartPoint.exclusion == 0) {
                chartPoint.exclusion = if (isExcluded) 2 else 0
                chartPointsToBeChanged.add(chartPoint)
            }
        }
    }
}
