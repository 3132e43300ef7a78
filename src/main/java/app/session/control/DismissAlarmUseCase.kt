package app.session.control

import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.AlarmAudioPlayer
import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.tracking.SessionProcessingController

/**
 * 현재 울리고 있는 알람을 dismiss한다.
 *
 * 알람 저장소가 해당 알람에 snooze가 켜져 있다고 답할 때만 처리한다.
 */
class DismissAlarmUseCase(
    private val sessionProcessingController: SessionProcessingController,
    private val alarmScheduler: AlarmScheduler,
    private val alarmAudioPlayer: AlarmAudioPlayer,
    private val trackingStateManager: AppEventBus,
    private val alarmRepository: AlarmRepository,
) {

    /** Resumes recording, snoozes the scheduled alarm, stops alarm audio and clears the current alarm. */
    fun dismissAlarm(alarmUuid: String) {
        // This does nothing when snooze is off for this alarm: no event is posted and recording is
        // not resumed.
        if (!alarmRepository.isSnoozeOn(alarmUuid)) return

        // The snoozed event is posted before recording resumes and before the audio stops.
        trackingStateManager.postAlarmSnoozed(alarmUuid)
        sessionProcessingController.resume()
        alarmScheduler.snoozeAlarm(alarmUuid)
        alarmAudioPlayer.stop()
        // The current alarm uuid is cleared last, after the audio has stopped.
        trackingStateManager.setAlarmUuid(null)
    }
}
