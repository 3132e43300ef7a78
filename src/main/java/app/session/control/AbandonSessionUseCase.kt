/*
 * Resets the stored session bookkeeping, then starts session processing again and reports the
 * result on the event bus. stopSession clears the active and pending session ids and the restart
 * flag before calling start(), so even a failed start leaves those values cleared.
 */
package app.session.control

import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener
import com.lanvolio.app.service.tracking.TrackingScope
import java.util.Date

/** 저장된 세션 상태를 지우고 세션 처리를 새로 가동한다. */
class AbandonSessionUseCase(
    private val serviceBridge: TrackingListener,
    private val sessionRepository: SessionRepository,
    private val sessionProcessingController: SessionProcessingController,
    private val alarmScheduler: AlarmScheduler,
    private val trackingStateManager: AppEventBus,
    private val trackingEngineScope: TrackingScope,
) {

    fun stopSession() {
        serviceBridge.onTrackingStarted()
        sessionRepository.setActiveSessionId(null)
        sessionRepository.setPendingSessionId(null)
        sessionRepository.setRestartPending(false)
        // The stop time is stored as epoch milliseconds taken from the current wall clock.
        sessionRepository.setLastStopTime(Date().time)

        // If start fails, the listener is told tracking stopped and a FAILED end is posted. Alarm
        // scheduling is never started on that path.
        if (!sessionProcessingController.start()) {
            serviceBridge.onTrackingStopped()
            trackingStateManager.postSessionEnded(SessionEvent.EndReason.FAILED)
            return
        }
        alarmScheduler.startScheduling(trackingEngineScope)
        trackingStateManager.postSessionStarted()
    }
}
