/*
 * Builds an Android ACTION_SEND_MULTIPLE share intent for a session export, carrying a subject, a
 * body with device info, an optional screenshot and content URIs for selected audio files. Samples
 * are chosen by Selection: Auto picks loud samples spread across the session, Favourite matches
 * favourites by start time, and NoAudio attaches none. Non-premium users first get the sample list
 * reduced by sortAndLimit with the remote-config free count. Repository and file work runs on
 * Dispatchers.IO, and launchExportIntent starts the built intent from the caller's context.
 */
package com.lanvolio.app.usecase

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import billing.PremiumSource
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.util.DeviceInfo
import com.lanvolio.app.util.MediaUtil
import kotlinx.coroutines.Dispatchers
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.withContext
import app.resources4.StringRes
import app.storage.AudioFileName
import app.storage.FileCollectionManager
import app.storage.fileOrNull

class EmailReportUseCase(
    private val context: Context,
    private val premiumSource: PremiumSource,
    private val sessionRepository: SessionRepository,
    private val audioSamplesRepository: AudioSampleRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val fileCollectionManager: FileCollectionManager,
    private val favouriteRepository: FavouriteRepository,
) {
    /**
     * Uses the same selection as the Auto export, so the count matches the number of audio files
     * that can be attached, at most 10.
     */
    suspend fun getAutoSelectedSamplesCount(sessionId: Long): Int = withContext(Dispatchers.IO) {
        val session = sessionRepository.requireSessionById(sessionId)
        getInterestingSamples(session).count()
    }

    /**
     * Capped at 10, like the Favourite export.
     */
    suspend fun getFavouriteSamplesCount(sessionId: Long): Int = withContext(Dispatchers.IO) {
        val session = sessionRepository.requireSessionById(sessionId)
        getFavouriteSamples(session).count()
    }

    /**
     * Builds the intent for the given session ID and starts the chooser or target activity.
     */
    suspend fun launchExportIntent(sessionId: Long, selection: Selection, screenshot: Bitmap?) {
        val intent = withContext(Dispatchers.IO) {
            createExportIntent(sessionId, selection, screenshot)
        }
        // The intent is built on the Dispatchers.IO context, and the activity is started back on the
        // caller's context.
        context.startActivity(intent)
    }

    /** Creates an export Intent with all the required data. */
    suspend fun createExportIntent(
        sessionId: Long,
        selection: Selection,
        screenshot: Bitmap?,
    ): Intent = withContext(Dispatchers.IO) {
        val session = sessionRepository.requireSessionById(sessionId)
        val intent = createExportIntent(session, selection, screenshot)
        return@withContext intent
    }

    suspend fun createExportIntent(
        session: Session2,
        selection: Selection,
        screenshot: Bitmap?,
    ): Intent = withContext(Dispatchers.IO) {
        // The body is the subject text, four line breaks, a dashed separator, then the device
        // info.
        val emailText = context.getString(StringRes.export_email_subject) + "\n\n\n\n-------------\n" +
            DeviceInfo.buildDeviceInfo(context, false) + "\n\n"

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringRes.export_email_subject))
        intent.putExtra(Intent.EXTRA_TEXT, emailText)
        // Needed so that startActivity works when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Add screenshot to intent
        val emailUris = arrayListOf<Uri>()
        screenshot?.let {
            // If saving the image fails, the error is logged and the export continues without a
            // screenshot.
            val screenshotUrl = runCatching {
                MediaUtil.insertImage(context.contentResolver, it, "LanvoLio-Export", null)
            }.onFailure {
                timber.log.Timber.tag("EmailReportUC").e(it)
            }.getOrNull()
            screenshotUrl?.let { emailUris.add(Uri.parse(screenshotUrl)) }
        }

        // Audio URIs are appended after the screenshot, so any screenshot comes first in
        // EXTRA_STREAM.
        val samplesUris = getAudioSampleUris(session, selection)
        emailUris.addAll(samplesUris)

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, emailUris)
        return@withContext intent
    }

    private suspend fun getAudioSampleUris(
        session: Session2,
        selection: Selection,
    ): List<Uri> {
        val fileStore = fileCollectionManager.getCollection()
        val samples = when (selection) {
            Selection.Auto -> getInterestingSamples(session)
            Selection.Favourite -> getFavouriteSamples(session)
            Selection.NoAudio -> emptyList()
        }

        // The extension follows audioState: COMPRESSED gives .aac, COMPRESSED_M4A gives .m4a, and
        // any other state gives .wav. Names whose file is not in the store are dropped by
        // mapNotNull, so a missing file just means one fewer attachment.
        val audioFiles = samples
            .map { sample ->
                val extension = if (sample.audioState == AudioSample.AudioState.COMPRESSED) {
                    ".aac"
                } else {
                    ".wav"
                }.let {
                    if (sample.audioState == AudioSample.AudioState.COMPRESSED_M4A) {
                        ".m4a"
                    } else {
                        it
                    }
                }
                AudioFileName.createWithExtension(session, sample, extension)
            }
            .mapNotNull { fileStore!!.fileOrNull(it) }

        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        val contentUris = audioFiles.map { file ->
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        }

        return contentUris
    }

    private suspend fun getInterestingSamples(session: Session2): List<AudioSample> {
        val pickSamplesInOrder = 10
        val samples = getPlayableSamplesFiltered(session)
        val pickedSamples = arrayListOf<AudioSample>()
        // This splits the time-ordered samples into about 20 chunks. For example, 45 samples give
        // step 2 and 23 chunks, with the last chunk holding one sample. 10 samples give step 1, so
        // each sample is its own chunk.
        val step = max(samples.count() / 20, 1)
        // Keep the highest-scoring sample of each chunk of `step` samples.
        for (box in samples.indices.step(step)) {
            val subList = samples.subList(box, min(box + step, samples.count()))
            subList.maxByOrNull { it.intensity }?.let { pickedSamples.add(it) }
        }
        // The per-chunk winners are ordered by descending intensity, and the top 10 are kept.
        val sorted = pickedSamples.sortedWith(InterestComparator())
        return sorted.take(pickSamplesInOrder)
    }

    private suspend fun getFavouriteSamples(session: Session2): List<AudioSample> {
        val numAllowed = 10
        val favourites = favouriteRepository.getBySessionId(session.id)
        // A sample is kept when its startTimeSeconds equals the timestampSeconds of any favourite
        // for this session.
        val samples = audioSamplesRepository.getAllowedPlayableAudioSamples(session).filter {
            it.startTimeSeconds in favourites.map { it.timestampSeconds }
        }
        val allowedSamples = if (premiumSource.isPremium()) {
            samples
        } else {
            AudioSampleRepository.run { samples.sortAndLimit(remoteConfigRepository.getFreeSamples()) }
        }
        // Favourites are ordered by descending intensity and capped at 10.
        return allowedSamples.sortedWith(ScoreComparator()).take(numAllowed)
    }

    /** The playable samples filtered according to client restrictions.  */
    private suspend fun getPlayableSamplesFiltered(session: Session2): List<AudioSample> {
        // Only samples inside the session's start and end epoch seconds are fetched.
        val samples = audioSamplesRepository.getAllPlayableAudioSamples(
            session.id,
            session.getStartEpochSeconds(),
            session.getEndEpochSeconds(),
        )
        val allowedSamples = if (premiumSource.isPremium()) {
            samples
        } else {
            AudioSampleRepository.run { samples.sortAndLimit(remoteConfigRepository.getFreeSamples()) }
        }
        // Sorting by start time makes each chunk in getInterestingSamples a run of consecutive
        // samples in time.
        return allowedSamples.sortedWith(SampleKeyComparator())
    }

    enum class Selection {
        Auto,
        Favourite,
        NoAudio,
    }

    private class SampleKeyComparator : Comparator<AudioSample> {
        /**
         * Orders by ascending start time. A null argument throws through the non-null assertion.
         */
        override fun compare(
            o1: AudioSample?,
            o2: AudioSample?,
        ) = o1!!.startTimeSeconds.compareTo(o2!!.startTimeSeconds)
    }

    private class ScoreComparator : Comparator<AudioSample> {
        /**
         * The arguments are swapped so that higher intensity sorts first.
         */
        override fun compare(
            o1: AudioSample?,
            o2: AudioSample?,
        ) = o2!!.intensity.compareTo(o1!!.intensity)
    }

    /**
     * Gives the same descending-intensity order as ScoreComparator.
     */
    private class InterestComparator : Comparator<AudioSample> {
        override fun compare(
            o1: AudioSample?,
            o2: AudioSample?,
        ) = o2!!.intensity.compareTo(o1!!.intensity)
    }

    companion object
}
