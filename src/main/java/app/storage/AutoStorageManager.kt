/*
 * Frees audio storage by first ranking samples, then measuring the current storage's usage and
 * free space. It turns the configured limit into a number of bytes to free, picks samples in
 * descending rank bands until that number is reached, and deletes their files. The sizing and
 * deletion run on a background IO coroutine in the app scope, so start returns before any file is
 * removed.
 */
package app.storage

import app.audio.rank.AudioSamplesRanker
import app.scope.AppScope
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.StorageLimit
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class takes care of local audio storage constraints by removing ranked samples
 * until enough space is freed.
 *
 * Samples are taken first by rank above 60, then by rank intervals down to 10 for samples
 * recorded more than 3 days ago.
 */
class AutoStorageManager(
    private val dbHelper: SnoreDatabaseHelper,
    private val fileCollectionManager: FileCollectionManager,
    private val audioSamplesRanker: AudioSamplesRanker,
    private val settings: AppSettings,
    private val getAudioStorageInfo: GetAudioStorageInfoUseCase,
) {

    companion object {}

    /**
     * Suspends only for the ranking step; the storage pass it triggers is fire-and-forget.
     */
    suspend fun start() {
        val rankedCount = audioSamplesRanker.startRanking()
        AppLogger.logBreadcrumb("AutoStorageManager", "Samples ranked: $rankedCount. Checking storage limits.")
        startStorageManagement()
    }

    private fun startStorageManagement() {
        val currentStorage = settings.audioStorage
        val storageLimit = settings.getDeviceStorageLimit()
        AppLogger.logBreadcrumb("AutoStorageManager", "Current storage: ${currentStorage.name}, limit: ${storageLimit.name}")
        AppLogger.logBreadcrumb("AutoStorageManager", "Checking local storage limits.")
        // If the storage info has no entry for the current storage, ranked stays empty and
        // deleteSamples does nothing.
        AppScope.scope.launch(Dispatchers.IO) {
            val ranked = mutableListOf<AudioSample>()
            val info = getAudioStorageInfo.calculateStorageInfo(arrayOf(currentStorage))
            val usedSize = info.usage[currentStorage]
            val availableSize = info.available[currentStorage]
            if (usedSize != null && availableSize != null) {
                val needToRemoveSize = computeBytesToRemove(storageLimit, usedSize, availableSize)
                Timber.tag("AutoStorageManager").d("Need to remove from local size = $needToRemoveSize")
                ranked.addAll(selectSamplesToRemove(needToRemoveSize))
            }
            val fc = fileCollectionManager.collection
            deleteSamples(fc, ranked)
        }
    }

    /**
     * Candidates collect in rankedSamples across all queries, and the running byte total is passed
     * into each collectUntilSize call so that each band continues where the previous one stopped.
     */
    private fun selectSamplesToRemove(needToRemoveSize: Long): List<AudioSample> {
        val rankedSamples = mutableListOf<AudioSample>()
        if (needToRemoveSize > 0) {
            val possiblyToRemoveSize = 0L
            AppLogger.logBreadcrumb(
                "AutoStorageManager",
                "Local storage. Need to remove size: $needToRemoveSize"
            )

            val minRankInclusive = 10
            // list of rank bounds:
            val ranks = intArrayOf(10000, 60, 50, 40, 30, 20, 10, 5)

            // The first pass takes unfavorited samples above ranks[1], which is 60, with no age
            // cutoff.
            var possiblyToRemoveSizeTotal =
                collectUntilSize(
                    rankedSamples,
                    dbHelper.getUnfavoritedAudioSamplesAboveRank(ranks[0 + 1].toFloat()),
                    possiblyToRemoveSize,
                    needToRemoveSize,
                )

            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -3)
            // Epoch seconds from three days before now, passed as the cutoff to each band query.
            val startedBefore = calendar.time.time / 1000 // convert to seconds
            // i indexes the upper bound of the band, so the bands queried are 50–60, 40–50, 30–40,
            // 20–30 and 10–20. When i reaches 6, the lower bound ranks[7] = 5 falls below
            // minRankInclusive and the loop ends even if too little was found.
            var i: Int = 1

            // walk down the rank intervals while the lower bound is still at least minRankInclusive
            while (possiblyToRemoveSizeTotal < needToRemoveSize && ranks[i + 1] >= minRankInclusive) {
                possiblyToRemoveSizeTotal =
                    collectUntilSize(
                        rankedSamples,
                        dbHelper.getAudioSamplesInRange(
                            ranks[i + 1].toFloat(),
                            ranks[i].toFloat(),
                            startedBefore
                        ),
                        possiblyToRemoveSizeTotal,
                        needToRemoveSize
                    )
                i++
            }
        }
        return rankedSamples
    }

    private fun computeBytesToRemove(
        limit: StorageLimit,
        usedSize: Long,
        availableSize: Long
    ): Long {
        // Only 90% of the reported free space counts as usable.
        val availableLimit = (availableSize * 0.9F).toLong()
        // The first branch applies when there is no limit or at least 100MB of headroom below it.
        // Example: with a 1000MB limit and 950MB used, 900 < 950, so the else branch asks for
        // 950−1000+100 = 50MB.
        return if (limit == StorageLimit.UNLIMITED || limit.valuesInBytes - 100 * 1024 * 1024L > usedSize) {
            // if less than 100MB of usable free space is left, free up 100MB
            if (availableLimit < 100 * 1024 * 1024L) {
                100 * 1024 * 1024L
            } else {
                0L // storage is good for now
            }
        } else {
            // remove the excess over the limit plus a 100MB margin
            (usedSize - limit.valuesInBytes + 100 * 1024 * 1024L)
        }
    }

    private fun collectUntilSize(
        result: MutableList<AudioSample>,
        rankedSamples: List<AudioSample>,
        currentSize: Long,
        requiredSize: Long
    ): Long {
        // Each sample is added before the check, so the total can overshoot by up to one sample,
        // and an empty list returns currentSize unchanged. Example: need 100 with sizes 40, 70, 30
        // takes the first two and returns 110.
        var size = currentSize
        for (sample in rankedSamples) {
            size += sample.dataSize
            result.add(sample)
            if (size >= requiredSize) break
        }
        return size
    }

    private fun deleteSamples(
        fileCollection: FileStore<*>,
        rankedSamples: List<AudioSample>
    ) {
        for (rankedSample in rankedSamples) {
            val session = dbHelper.getSessionById(rankedSample.sessionId.toLong())
            // Without a session no file name can be built, so only that session's database samples
            // are cleared.
            if (session == null) {
                dbHelper.clearAudioSamplesForSession(rankedSample.sessionId.toLong())
            } else {
                val fileName =
                    AudioFileName.createForSample(session, rankedSample, false)
                // Deletion completes asynchronously, and its result arrives in onFileRemoved.
                if (fileName != null) {
                    fileCollection.delete(fileName) { ok, err ->
                        onFileRemoved(rankedSample, ok, err)
                    }
                }
            }
        }
    }

    private fun onFileRemoved(sample: AudioSample, ok: Boolean, err: Throwable?) {
        // The row, keyed by start time in seconds, is removed only when the file delete succeeded.
        if (ok) {
            dbHelper.deleteAudioSample(sample.startTimeSeconds.toLong())
        }
    }

}
