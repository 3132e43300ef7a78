package app.session.control

import com.lanvolio.app.service.AlarmAudioPlayer
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.tracking.SessionProcessingController

class AlarmDismisser(
    private val sessionProcessingController: SessionProcessingController,
    private val alarmAudioPlayer: AlarmAudioPlayer,
    private val trackingStateManager: AppEventBus,
    private val startAlarmRingingService: AlarmRingingLauncher,
) {
    /**
     * Pauses session processing, plays the alarm and posts the alarm event.
     */
    fun dismissAlarm(alarmUuid: String) {
        // pause recording immediately
        sessionProcessingController.pause()

        // only track the alarm if playback started
        if (alarmAudioPlayer.playAlarm(alarmUuid)) {
            trackingStateManager.setAlarmUuid(alarmUuid)

            if (!sessionProcessingController.hasThread()) {
                // only needed when no session thread is running
                startAlarmRingingService.ensureRingingService()
            }
        }

        // The alarm event is posted even when playback did not start; only the UUID depends on
        // playback.
        trackingStateManager.postAlarm(alarmUuid)
    }
}
