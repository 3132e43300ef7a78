/*
 * Startup task that logs a start message and then starts the AutoStorageManager resolved from
 * Koin. It keeps no counters, so it reports no stats and no items.
 */
package app.tasks

import org.koin.core.component.get
import app.storage.AutoStorageManager

class AutoCleanAudioSamplesTask : AbstractTask() {
    override fun name() = "Auto-Clean-Audio-Samples"

    override fun getStats(): List<TaskStat> = emptyList()

    override fun hasItems(): Boolean = false

    override suspend fun execute() {
        timber.log.Timber.tag(LOG_TAG).d("Starting...")

        get<AutoStorageManager>().start()
    }

    companion object {
        private const val LOG_TAG = "AutoCleanAudioSamplesTask"
    }
}
