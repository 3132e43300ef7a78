/*
 * Builds the state an audio-sample player shows for one 30-second sample of a session, delivered
 * as a cold Flow. getResult runs on the IO dispatcher. It finds the local audio file and takes the
 * session chart points inside the sample's window to get snoring and breath-flow classifications
 * and an exclusion flag. It also builds a waveform and reads the pinned state. When the file is
 * missing, observeAudioSampleState uses premium and sign-in status to choose between asking for a
 * purchase, asking for sign-in, or downloading the file and running getResult again.
 */
package com.lanvolio.app.usecase

import app.sessiondetail.model.SignInStatus
import app.chart.ChartGuides
import app.cloud.audio.AudioSampleDownloader
import com.caltevex.breathflow.BreathFlowType
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.ui.results2.audioplayer.SnoringAudioPlayerUiState
import app.ext.toMillis
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import premium.PremiumStatus
import premium.PremiumStatusSource
import app.storage.AudioFileName
import app.storage.FileCollectionManager
import timber.log.Timber

class GetResultsAudioPlayerDataUseCase(
    private val getAudioWaveformUseCase: BreathFlowFileParser,
    private val favouriteRepository: FavouriteRepository,
    private val fileCollectionManager: FileCollectionManager,
    private val signInStatus: AuthStateRepository,
    private val lanvoLioPremiumSource: PremiumStatusSource,
    private val audioSampleDownloader: AudioSampleDownloader,
    private val chartPointsRepository: ChartPointsRepository,
    private val transformChartPointsToSnoring: SnoreChartPointsMapper
) {
    companion object {}

    /**
     * States the player can be in; getResult itself only returns Ready, Error or FileNotFound, and
     * the remaining states are produced by observeAudioSampleState.
     */
    sealed class PlayerDataState {
        data object Loading : PlayerDataState()
        data object SignIn : PlayerDataState()
        data object Purchase : PlayerDataState()
        data object FileNotFound : PlayerDataState()
        data object DownloadError : PlayerDataState()
        class Ready(
            val audioSample: AudioSample,
            val waveform: ChartGuides,
            val snoringClassification: SnoringAudioPlayerUiState.SnoringClassification?,
            val breathFlowClassification: SnoringAudioPlayerUiState.BreathFlowClassification?,
            val pinned: Boolean,
            val excluded: Boolean
        ) : PlayerDataState()

        data class Error(val message: String, val cause: Throwable?) : PlayerDataState()
    }

    /**
     * Decides what a missing file means for the user, and all three checks need the sample to be
     * processed. If quality is not 100, every check is false and the caller just reports
     * FileNotFound. For example, a processed sample with premium entitlement but no registered
     * user gives needsSignIn true and isAvailable false.
     */
    class AudioSyncInfo(
        private val audioSample: AudioSample,
        private val premiumState: PremiumStatus,
        private val signInStatus: SignInStatus
    ) {
        /**
         * Only a quality of exactly 100 counts as processed, so a sample at 99 never triggers a
         * purchase, sign-in or download.
         */
        private val isProcessed: Boolean = audioSample.quality == 100

        fun isAvailable(): Boolean {
            return isProcessed &&
                    premiumState.isPremiumEntitled &&
                    signInStatus.isRegisteredUser
        }

        fun needsPurchase(): Boolean {
            return isProcessed &&
                    !premiumState.isPremiumEntitled
        }

        fun needsSignIn(): Boolean {
            return isProcessed &&
                    premiumState.isPremiumEntitled &&
                    !signInStatus.isRegisteredUser
        }
    }

    /**
     * Premium status and a refreshed user are fetched on every call, so each missing-file decision
     * uses current values instead of a cached snapshot.
     */
    private suspend fun audioSyncInfo(audioSample: AudioSample): AudioSyncInfo {
        return AudioSyncInfo(
            audioSample = audioSample,
            premiumState = lanvoLioPremiumSource.getStatus(),
            signInStatus = signInStatus.refreshUser()
        )
    }

    private suspend fun getResult(
        session: Session2,
        audioSample: AudioSample
    ): PlayerDataState {
        return withContext(Dispatchers.IO) {
            try {
                val audioFileName = AudioFileName.createForSample(session, audioSample, false)
                val audioFile = audioFileName?.let { fileCollectionManager.collection.fileFor(it) }
                val sessionChartPoints: List<ChartPoint> =
                    chartPointsRepository.getChartPointsForSession(session)
                // Chart points inside the 30 seconds covered by the sample
                val sampleStartSeconds = audioSample.startTimeSeconds
                // The range is inclusive at both ends: a sample starting at 120 matches chart
                // points stamped 120 through 150.
                val sampleRange = sampleStartSeconds..(sampleStartSeconds + 30L)
                val samplePoints = sessionChartPoints
                    .filter {
                        it.timestampSeconds in sampleRange
                    }

                // Both classifications come only from the earliest point in the window; an empty
                // window leaves both null in the Ready state.
                val sampleFirstChartPoint = samplePoints.firstOrNull()
                val breathFlowClassification = sampleFirstChartPoint?.let {
                    val value = BreathFlowType.fromRawValue(it.breathFlowTypeOrStable)
                    value.toBreathFlowClassification()
                }

                val snoringClassification = sampleFirstChartPoint?.let {
                    // getLevelIndex yields an Int level that toSnoringClassification turns into a
                    // UI classification.
                    transformChartPointsToSnoring.getLevelIndex(session, it)
                }?.toSnoringClassification()

                // The file name is checked only after the chart points and classifications are
                // computed, so a null name still returns an Error rather than FileNotFound.
                if (audioFileName == null) {
                    return@withContext PlayerDataState.Error(
                        "Invalid audio file identifier",
                        null
                    )
                }

                // A zero-length file is treated the same as a missing one, so
                // observeAudioSampleState may download it again.
                if (audioFile == null || !audioFile.exists() || audioFile.length() == 0L) {
                    return@withContext PlayerDataState.FileNotFound
                }

                if (!audioFile.exists() || audioFile.length() <= 0) {
                    throw IllegalStateException("Invalid state")
                }

                // An existing audioPath is kept and only a null one is filled in; this changes the
                // caller's AudioSample object, so later calls reuse the stored path.
                audioSample.audioPath = audioSample.audioPath ?: (audioFile.absolutePath)

                // A waveform failure is logged and replaced by ChartGuides.empty, so the player
                // still reaches Ready without a waveform.
                val chart = runCatching {
                    getAudioWaveformUseCase.buildChart(
                        session,
                        File(audioSample.audioPath ?: audioFile.absolutePath)
                    )
                }.onFailure {
                    Timber.tag("GetResultsAudioPlayerDataUC")
                        .e(
                            it,
                            "sessionId:${session.id}, audioSample:${audioSample.startTimeSeconds}"
                        )
                }.getOrNull() ?: ChartGuides.empty

                val pinned = favouriteRepository.isFavourite(audioSample.startTimeSeconds)
                // The sample counts as excluded if any point in its window has a nonzero exclusion
                // value; an empty window gives false.
                val excluded = samplePoints.any { it.exclusion != 0 }
                PlayerDataState.Ready(
                    audioSample,
                    waveform = chart,
                    snoringClassification,
                    breathFlowClassification,
                    pinned,
                    excluded
                )
            } catch (e: FileNotFoundException) {
                // Mapping this exception to FileNotFound sends a file that disappears mid-read
                // down the same purchase, sign-in or download path as a missing file.
                PlayerDataState.FileNotFound
            } catch (e: Throwable) {
                Timber.tag("GetResultsAudioPlayerDataUC").e(
                    "Unable to get audioSample details, sessionId:" +
                            session.id + ", audioSampleId:" + audioSample.toMillis()
                )
                // Any other failure becomes an Error carrying the exception, with a fixed text
                // when the exception has no message.
                PlayerDataState.Error(e.message ?: "Unknown Error", e)
            }
        }
    }

    fun observeAudioSampleState(
        session: Session2,
        audioSample: AudioSample
    ): Flow<PlayerDataState> {
        // The flow is cold, so each new collection reruns getResult and, if needed, the status
        // checks and the download.
        return flow {
            val result = getResult(session, audioSample)
            when (result) {
                is PlayerDataState.Ready,
                is PlayerDataState.Error -> {
                    emit(result)
                }

                // Only a missing file leads to the premium and sign-in checks; Ready and Error are
                // passed straight through.
                PlayerDataState.FileNotFound -> {
                    val syncInfo = audioSyncInfo(audioSample)
                    when {
                        // Purchase is checked before sign-in, so a user with neither entitlement
                        // nor registration is asked to buy first.
                        syncInfo.needsPurchase() -> {
                            emit(PlayerDataState.Purchase)
                        }

                        syncInfo.needsSignIn() -> {
                            emit(PlayerDataState.SignIn)
                        }

                        // Reached for an unprocessed sample, where the FileNotFound result is
                        // emitted unchanged.
                        !syncInfo.isAvailable() -> {
                            emit(result)
                        }

                        else -> {
                            // Loading is emitted before the download so the UI can show progress.
                            // If the file is still missing after a successful download, the second
                            // getResult emits FileNotFound and no further download is attempted.
                            emit(PlayerDataState.Loading)
                            runCatching {
                                audioSampleDownloader.downloadFile(session, audioSample)
                            }.onFailure {
                                Timber.tag("GetResultsAudioPlayerDataUC").e(it)
                                // A download failure ends the flow with DownloadError and does not
                                // fall back to the earlier FileNotFound.
                                emit(PlayerDataState.DownloadError)
                            }.onSuccess {
                                runCatching {
                                    emit(getResult(session, audioSample))
                                }.onFailure { e ->
                                    Timber.tag("GetResultsAudioPlayerDataUC").e(e)
                                    emit(PlayerDataState.Error(e.message ?: "Unknown Error", e))
                                }
                            }
                        }
                    }
                }

                else -> {
                    emit(result)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Level indexes 0 to 3 map in rising loudness; any other value, including negatives, falls
     * back to Quiet.
     */
    private fun Int.toSnoringClassification() =
        when (this) {
            0 -> {
                SnoringAudioPlayerUiState.SnoringClassification.Quiet
            }

            1 -> {
                SnoringAudioPlayerUiState.SnoringClassification.Light
            }

            2 -> {
                SnoringAudioPlayerUiState.SnoringClassification.Loud
            }

            3 -> {
                SnoringAudioPlayerUiState.SnoringClassification.Epic
            }

            else -> {
                SnoringAudioPlayerUiState.SnoringClassification.Quiet
            }
        }


    private fun BreathFlowType.toBreathFlowClassification() =
        when (this) {
            BreathFlowType.stable -> SnoringAudioPlayerUiState.BreathFlowClassification.Stable
            BreathFlowType.reduced -> SnoringAudioPlayerUiState.BreathFlowClassification.Reduced
            BreathFlowType.low -> SnoringAudioPlayerUiState.BreathFlowClassification.Low
            // The unknown type is shown the same way as stable.
            BreathFlowType.unknown -> SnoringAudioPlayerUiState.BreathFlowClassification.Stable
        }
}
