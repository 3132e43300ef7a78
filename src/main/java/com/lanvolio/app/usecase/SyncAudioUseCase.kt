/*
 * Turns audio syncing on or off. Starting initialises the queue processor and launches a
 * background task that queues samples, and stopping disposes the processor.
 */
package com.lanvolio.app.usecase

import app.cloud.audio.AudioQueueProcessor
import app.tasks.QueueAudioSamplesTask
import timber.log.Timber

class SyncAudioUseCase(val audioQueueProcessor: AudioQueueProcessor) {

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            start()
        } else {
            stop()
        }
    }

    fun start() {
        audioQueueProcessor.initialise()
        // Each start call creates and launches a fresh task.
        val task = QueueAudioSamplesTask()
        task.executeInBackgroundThread()
        Timber.tag("SyncAudioUC").d("start")
    }

    fun stop() {
        audioQueueProcessor.dispose()
        Timber.tag("SyncAudioUC").d("stop")
    }
}
