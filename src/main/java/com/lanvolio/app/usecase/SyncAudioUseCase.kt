package com.lanvolio.app.usecase

import app.cloud.audio.AudioQueueProcessor
import app.tasks.QueueAudioSamplesTask
import z80.a_2

class SyncAudioUseCase(val audioQueueProcessor: AudioQueueProcessor) {

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            start()
        } else {
            stop()
        }
    }

    /**
     * The processor is initialised before the samples task is queued.
     */
    fun start() {
        audioQueueProcessor.initialise()
        val task = QueueAudioSamplesTask()
        task.executeInBackground()
        a_2.a.u("SyncAudioUC").a("start")
    }

    /**
     * Only disposes the processor. An already started samples task is not cancelled here.
     */
    fun stop() {
        audioQueueProcessor.dispose()
        a_2.a.u("SyncAudioUC").a("stop")
    }
}
