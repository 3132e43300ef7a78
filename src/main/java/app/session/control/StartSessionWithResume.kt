/*
 * Starts session processing and carries over the session manager's current session, if there is
 * one. The active id and restart flag are cleared first; the current session's id then becomes the
 * pending session id before processing starts. The returned ResumeOutcome tells callers whether an
 * existing session was picked up.
 */
package app.session.control

import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener
import com.lanvolio.app.service.tracking.TrackingScope
import com.lanvolio.app.service.tracking.usecase.ResumeOutcome
import app.analytics.TrackingAnalytics

/** 세션 처리를 시작한다. 현재 세션이 있으면 그 세션을 이어받는다. */
class StartSessionWithResume(
    private val serviceBridge: TrackingListener,
    private val sessionRepository: SessionRepository,
    private val sessionManager: SessionManager,
    private val trackingAnalytics: TrackingAnalytics,
    private val sessionProcessingController: SessionProcessingController,
    private val alarmScheduler: AlarmScheduler,
    private val trackingStateManager: AppEventBus,
    private val trackingEngineScope: TrackingScope,
) {

    suspend fun startSession(): ResumeOutcome {
        serviceBridge.onTrackingStarted()
        sessionRepository.setActiveSessionId(null)
        // The active id and the restart flag are cleared on every call, whether or not a current
        // session exists.
        sessionRepository.setRestartPending(false)

        val session = sessionManager.getCurrentSession()
        if (session != null) {
            // Only an existing session has its sync state set to false and a level start logged.
            sessionManager.setSyncState(session.id, false)
            trackingAnalytics.logLevelStart(session)
        }
        // A null session also clears the pending id, so no stale pending value remains.
        sessionRepository.setPendingSessionId(session?.id)

        // On failure, the pending id and sync-state changes made above stay in place; only the
        // listener and the event bus are notified.
        if (!sessionProcessingController.start()) {
            serviceBridge.onTrackingStopped()
            trackingStateManager.postSessionEnded(SessionEvent.EndReason.FAILED)
            return ResumeOutcome.FAILED
        }
        alarmScheduler.startScheduling(trackingEngineScope)
        trackingStateManager.postSessionStarted()
        // 이어받은 세션이 있었으면 RESUMED, 없었으면 STARTED_FRESH
        return if (session == null) ResumeOutcome.STARTED_FRESH else ResumeOutcome.RESUMED
    }
}
