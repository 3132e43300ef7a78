/*
 * Reacts to the end of a tracking session. On success it logs a breath flow score event. On both
 * success and failure it launches the session breathing update on the app scope, so callers return
 * before that update ends; a null session skips it.
 */
package com.lanvolio.app.usecase

import app.analytics.TrackingAnalytics
import com.lanvolio.app.audio.SessionProcessingThread
import com.lanvolio.app.data.Session2
import app.scope.appScope
import kotlinx.coroutines.launch

class OnTrackingFinishedUseCase(
    private val trackingAnalytics: TrackingAnalytics,
    private val updateSessionBreathing: UpdateSessionBreathingDataUseCase,
) {

    fun updateSessionBreathing(session: Session2?) {
        if (session == null) return
        appScope().launch {
            updateSessionBreathing.invoke(session)
        }
    }

    fun onTrackingFailed(
        error: SessionProcessingThread.SessionTerminationError,
        session: Session2?
    ) {
        updateSessionBreathing(session)
    }

    fun onTrackingFinished(
        session: Session2,
    ) {
        trackingAnalytics.logBreathFlowScore()
        updateSessionBreathing(session)
    }
}
