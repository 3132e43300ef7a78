/*
 * Startup task that purges removed samples through AudioManager2 and then counts the remaining
 * audio samples in the active database helper. Both numbers are stored in fields, so getStats and
 * hasItems only show them after execute has run. It extends CountSignal and overrides getValue.
 */
package app.tasks

import com.lanvolio.app.service.AudioManager2
import com.lanvolio.app.service.DbHelperSelector
import org.koin.java.KoinJavaComponent

/**
 * Purges removed sound samples and counts the samples that are left.
 */
class PurgeRemovedSamplesTask : CountSignal() {
    override fun name() = "Purge-Removed-Samples"

    private var removedCount = 0
    /**
     * Read after the purge, so this is the count left once removed samples are gone.
     */
    private var leftCount = 0

    override fun getStats(): List<TaskStat> = listOf(TaskStat("Samples Removed", removedCount), TaskStat("Samples Left", leftCount))

    override fun hasItems(): Boolean = removedCount > 0

    override suspend fun execute() {
        timber.log.Timber.tag(LOG_TAG).d("Starting...")

        val audioManager: AudioManager2 = KoinJavaComponent.get(AudioManager2::class.java)
        removedCount = audioManager.purgeRemovedSamples()
        leftCount = KoinJavaComponent.get<DbHelperSelector>(DbHelperSelector::class.java).activeHelper.countAudioSamples()

        timber.log.Timber.tag(LOG_TAG).d("...Done, $removedCount samples removed")
    }

    /**
     * Returns 60 × 24 × 7, which is 10080.
     */
    override fun getValue(): Int {
        return 60 * 24 * 7
    }

    companion object {
        private const val LOG_TAG = "PurgeRemovedSamples"
    }
}
