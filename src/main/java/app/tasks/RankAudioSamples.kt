/*
 * Fetches AudioSamplesRanker from Koin through the Java API, runs startRanking, and keeps the
 * count it returns. getStats and hasItems read that count after execute.
 */
package app.tasks

import app.audio.rank.AudioSamplesRanker
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class RankAudioSamples : AbstractTask() {

    private var rankedCount: Long = 0

    override suspend fun execute() {
        Timber.tag(TAG).d("Starting...")

        val audioSamplesRanker = KoinJavaComponent.get<AudioSamplesRanker>(AudioSamplesRanker::class.java)
        // The Int result is widened to Long to fit rankedCount.
        rankedCount = audioSamplesRanker.startRanking().toLong()
    }

    override fun getStats(): List<TaskStat> {
        return listOf(TaskStat("Samples ranked", rankedCount))
    }

    override fun hasItems(): Boolean {
        return rankedCount > 0
    }

    override fun name() = "Rank-Audio-Samples"

    companion object {
        private const val TAG = "RankAudioSamples"
    }
}
