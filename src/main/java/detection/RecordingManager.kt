package detection

/**
 * Whether the microphone is recording.
 */
class RecordingManager {
    @Volatile
    var isRecording = false
}
