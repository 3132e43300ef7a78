/*
 * Queues audio work only when audio upload is enabled. Pending sample deletions go to
 * AudioUploadQueue first, then every sample awaiting upload. The number of upload samples is
 * stored in queuedCount, which getStats and hasItems read afterwards.
 */
package app.tasks

import app.cloud.audio.AudioUploadQueue
import com.lanvolio.app.repository.AudioDeletionRepository
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.usecase.AudioUploadEnabledUseCase
import org.koin.core.component.get
import timber.log.Timber

class QueueAudioSamplesTask : AbstractTask() {

    /**
     * Starts at 0. Execute leaves it unchanged when upload is disabled, because it returns before
     * assigning it.
     */
    private var queuedCount: Int = 0

    override suspend fun execute() {
        Timber.tag(TAG).d("Starting...")

        val audioUploadEnabled: AudioUploadEnabledUseCase = get()

        if (!audioUploadEnabled()) {
            Timber.tag(TAG).d("Not syncing audio - upload disabled")

            return
        }

        val sampleRepository: AudioSampleRepository = get()
        val sampleDeletionRepository: AudioDeletionRepository = get()
        val queue: AudioUploadQueue = get()

        val deletedSamples = sampleDeletionRepository.getPendingSampleDeletions()

        // Empty lists are never passed to the queue, for deletions here and for samples below.
        if (deletedSamples.isNotEmpty()) {
            queue.enqueueDeletions(deletedSamples)
        }

        Timber.tag(TAG).d("..., ${deletedSamples.size} audio samples queued for deletion")

        val allPendingSamples = sampleRepository.getAllSamplesForUpload()

        if (allPendingSamples.isNotEmpty()) {
            queue.enqueueSamples(allPendingSamples)
        }

        // Only uploads are counted: for example, 3 deletions and 5 uploads give queuedCount 5, so
        // hasItems is true.
        queuedCount = allPendingSamples.size

        Timber.tag(TAG).d("...Done, ${allPendingSamples.size} audio samples queued for upload")
    }

    override fun getStats(): List<TaskStat> {
        return listOf(TaskStat("AudioSessions queued", queuedCount))
    }

    override fun hasItems(): Boolean {
        return queuedCount > 0
    }

    override fun name() = "Queue-Audio-Samples"

    companion object {
        private const val TAG = "QueueAudioSamplesTask"
    }
}
