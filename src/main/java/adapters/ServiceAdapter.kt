package adapters

import android.content.SharedPreferences
import clock.Clock
import detection.RecordingManager
import detection.SessionTracker

/**
 * What the detector reads from the recording service: whether it records, and the time.
 */
class ServiceAdapter(
    private val preferences: SharedPreferences,
    private val sessionTracker: SessionTracker,
    private val recordingManager: RecordingManager,
    private val timeProvider: Clock,
) {
    fun isRecording() = sessionTracker.isSessionRunning && recordingManager.isRecording

    fun now() = timeProvider.now()
}
