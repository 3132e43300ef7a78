/*
 * Keeps at most one AudioRecord alive at a time. createRecord releases any current recorder and
 * then builds a new one from the preset's source, sample rate, channel config, format and buffer
 * size. releaseRecord stops and frees the recorder, and isRecordingSilenced asks the platform
 * whether this recorder's capture is being silenced.
 */
package com.lanvolio.app.audio.capture

import android.media.AudioRecord
import android.os.Build
import com.lanvolio.app.service.AppLogger
import logging.Logger2

class AudioRecordManager {
    private var recorder: AudioRecord? = null

    fun createRecord(preset: AudioPreset) {
        // Releasing first means a replaced recorder is freed rather than dropped while it still
        // holds its native resources.
        releaseRecord()
        Logger2.instance.tagged(TAG).debug("createAudioRecord, preset:$preset")
        recorder = AudioRecord(
            preset.audioSource,
            preset.sampleRateHz,
            preset.channelConfig,
            preset.audioFormat,
            preset.bufferSizeBytes
        )
    }

    fun getRecorder(): AudioRecord? {
        return recorder
    }

    fun releaseRecord() {
        Logger2.instance.tagged(TAG).debug("releaseRecord")
        val recorder = recorder ?: return
        try {
            // Stop is called only while recording, and it has its own try so that a failed stop
            // still lets release run.
            if (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop()
            }
        } catch (exception: RuntimeException) {
            AppLogger.logException(TAG, exception)
        }
        try {
            recorder.release()
        } catch (exception: RuntimeException) {
            AppLogger.logException(TAG, exception)
        }
        // Clearing the field makes later release calls return early and makes getRecorder return
        // null.
        this.recorder = null
    }

    fun isRecordingSilenced(): Boolean? {
        // Null means unknown: the silenced flag needs API 29, and it is also null with no recorder
        // or no active configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null
        }
        return recorder?.activeRecordingConfiguration?.isClientSilenced
    }

    companion object {
        private const val TAG = "AudioRecordManager"
    }
}
