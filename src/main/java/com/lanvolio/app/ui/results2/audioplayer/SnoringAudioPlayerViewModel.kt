/*
 * Drives the audio player screen for a session's recorded samples. It listens to the shared
 * results state for the session and the chosen sample, loads that sample's player data and turns
 * each data state into one immutable UI state. It starts playback when the data is ready and
 * playback is not blocked. User actions come in through the listener methods. They either act on
 * the player and patch the UI state directly, or change the shared sample selection, which runs
 * the pipeline again. Navigation requests go out as one-shot events. The player's position and
 * state callbacks feed progress updates and auto-advance.
 */
package com.lanvolio.app.ui.results2.audioplayer

import app.util2.SuspendableUserActions
import android.net.Uri
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.usecase.ExcludeAudioSampleUseCase
import com.lanvolio.app.usecase.GetResultsAudioPlayerDataUseCase
import com.lanvolio.app.usecase.GetResultsAudioPlayerDataUseCase.PlayerDataState
import app.chart.GestureEvent
import app.chart.ChartGuides
import app.events.EventChannel
import app.events.EventChannels
import app.ext.toLocalTime2
import java.io.File
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.media3.common.MediaItem
import app.snore.models.DbChangeListener
import app.prefs.SettingsStore
import app.results.ResultsCachingRepository
import app.results.ResultsFormatter
import app.results.ResultsSharedState
import app.startup.AppLifecycleProvider
import timber.log.Timber

public class SnoringAudioPlayerViewModel(
    private val appSettings: SettingsStore,
    private val sharedState: ResultsSharedState,
    private val cachingRepository: ResultsCachingRepository,
    private val audioSampleRepository: AudioSampleRepository,
    private val getAudioPlayerData: GetResultsAudioPlayerDataUseCase,
    private val audioPlayer: BetterMediaPlayer,
    private val favouriteRepository: FavouriteRepository,
    private val excludeAudioSampleUseCase: ExcludeAudioSampleUseCase,
    private val dbChangeListener: DbChangeListener,
    private val lifecycle: AppLifecycleProvider,
    dateTimeFormatting: ResultsFormatter,
) : ViewModel(), SnoringAudioPlayerListener, ResultsFormatter by dateTimeFormatting {

    /**
     * Set in the selection pipeline before any sample is handled, so requireSession can read it
     * once data loading starts.
     */
    private var session: Session2? = null
    /**
     * Follows every value of the shared sample selection, including null after a dismiss. Every
     * action that works on "the current sample" reads it.
     */
    private var currentSample: AudioSample? = null

    /**
     * Keyed jobs for user actions; launchKeyed hands each action and its key to this object's
     * tryStart.
     */
    private val pendingJobs = SuspendableUserActions()

    private val mutableUiState =
        MutableStateFlow(
            SnoringAudioPlayerUiState(
                debug = appSettings.debug,
            )
        )

    public val uiState: StateFlow<SnoringAudioPlayerUiState> = mutableUiState.asStateFlow()

    public val events: EventChannel<AudioPlayerAction> = EventChannels.create<AudioPlayerAction>()

    /**
     * Playable samples of the loaded session, in repository order; previous/next navigation and
     * auto-advance index into this list.
     */
    private var samples = emptyList<AudioSample>()

    /**
     * Bumped by retry; combining it with the selected sample makes the same sample emit again, so
     * loading restarts.
     */
    private val selectionCounter = MutableStateFlow(0)

    public override fun onSnoringClassificationClicked() {

        val sessionId = sharedState.getSessionDuration() ?: return

        val sample = currentSample ?: return

        // Flips the local excluded flag rather than re-reading it, so the UI trusts that the
        // toggle succeeded; it also sets playAfterPurchase.
        launchKeyed("onAudioSampleExcludeToggleClicked") {
            withContext(Dispatchers.IO) {
                excludeAudioSampleUseCase.toggle(sessionId, sample)
                mutableUiState.update {
                    it.copy(
                        isExcluded = !it.isExcluded,
                        playAfterPurchase = true
                    )
                }
            }
        }
    }

    public override fun setVolume(volume: Float) {
        mutableUiState.update { state ->
            state.copy(volume = volume)
        }
        audioPlayer.setVolume(volume)
    }

    public override fun onLabelChanged(label: String) {
        val sample = currentSample ?: return
        // Saves only on a real change; the label is stored in the sample's filePath field, and
        // invalidating the session id lets database listeners refresh.
        if (sample.filePath != label) {
            sample.filePath = label
            viewModelScope.launch(Dispatchers.IO) {
                audioSampleRepository.save(sample)
                val sessionId = sample.sessionId
                if (sessionId != null) {
                    dbChangeListener.invalidate(sessionId)
                }
            }
        }
    }

    public override fun showOverlay(overlay: SnoringAudioPlayerUiState.Overlay) {
        mutableUiState.update { state -> state.copy(overlay = overlay) }
    }

    private fun observeSelectionChange() {
        // Each sample-id change re-subscribes to the shared session, so the sample list is
        // reloaded even when the session itself is unchanged.
        audioSampleRepository.observeIds()
            .flatMapLatest { sharedState.session }
            .onEach { session ->
                val s = cachingRepository.getSession(session.sessionKey)
                this@SnoringAudioPlayerViewModel.session = s
                samples = withContext(Dispatchers.IO) {
                    audioSampleRepository.getAllowedPlayableAudioSamples(s)
                }
                // Chooser and next controls only make sense with two or more samples; with one or
                // none both are hidden.
                val hasMultipleTracks = samples.size > 1
                mutableUiState.update { state ->
                    state.copy(
                        showChooser = hasMultipleTracks,
                        showNext = hasMultipleTracks,
                    )
                }
            }
            .distinctUntilChangedBy { it.sessionKey to it.demo }
            .onEach {
                // Runs only when the session key or demo flag changes, because the onEach above
                // runs on every emission while this one sits after the distinct filter.
                mutableUiState.update { state -> state.copy(playAfterPurchase = false) }
            }
            .flatMapLatest {
                // Re-emits the selected sample on every retry.
                combine(
                    selectionCounter,
                    sharedState.audioSample
                        .onEach { sample ->
                            currentSample = sample
                            // Any change of selection, null included, stops the old audio before
                            // filterNotNull drops a null, so a dismiss both clears and silences.
                            audioPlayer.stopPlayback()
                        }
                        .filterNotNull()
                ) { _, sample -> sample }
            }
            .flatMapLatest { sample ->
                getAudioPlayerData.observeAudioSampleState(requireSession(), sample)
                    .onEach { dataState ->
                        val ready = dataState as? PlayerDataState.Ready
                        // While the shared active flag is true, ready data is shown but not
                        // played, and isPlaying stays false to match.
                        val playbackBlocked = sharedState.active.value
                        if (ready != null && !playbackBlocked) {
                            playSample(ready.audioSample)
                        }
                        // Each data state rewrites every sample-specific field, so no value from
                        // the previous sample survives; a non-ready state gets empty or default
                        // values.
                        mutableUiState.update { state ->
                            state.copy(
                                label = ready?.audioSample?.filePath ?: "",
                                isPinned = ready?.pinned ?: false,
                                isPlaying = ready != null && !playbackBlocked,
                                snoringClassification = ready?.snoringClassification,
                                breathFlowClassification = ready?.breathFlowClassification,
                                isExcluded = ready?.excluded ?: false,
                                isReady = ready != null,
                                theme = ready?.waveform ?: ChartGuides.gridOnly,
                                overlay = dataState.toOverlayState(),
                            )
                        }
                    }
            }
            .launchIn(viewModelScope)
    }

    public override fun setOverlayVisible(overlayVisible: Boolean) {
        mutableUiState.update { state -> state.copy(overlayVisible = overlayVisible) }
    }

    public override fun onBreathFlowClicked() {
        sharedState.toggleBreathFlow(BreathFlowDataType.BreathFlow)
    }

    public override fun onRetryClicked() {
        selectionCounter.update { it + 1 }
    }

    /**
     * With delete true, the audio file is renamed to its path plus "_deleted" after removing any
     * older file by that name. With false, such a file is renamed back and the sample replayed.
     * Playback stops first in both cases.
     */
    public override fun setDebugFlag(delete: Boolean) {
        val sample = currentSample ?: return
        val path = sample.audioPath ?: return
        audioPlayer.stopPlayback()
        if (delete) {
            val deletePath = "${path}_deleted"
            val file = File(deletePath)
            try {
                file.delete()
            } catch (e: Throwable) {
                // ignore
            }
            val originalFile = File(path)
            originalFile.renameTo(file)
            return
        }
        val deletedFile = File("${path}_deleted").takeIf { it.exists() }
        if (deletedFile != null) {
            deletedFile.renameTo(File(path))
            currentSample?.let(::playSample)
        }
    }

    public override fun onSignInClicked() {
        events.send(AudioPlayerAction.SignIn)
    }

    public override fun onBackPressed() {
        onDismiss()
    }

    public override fun onListClicked() {
        // The id sent with the recordings event is the value of getSessionDuration; with null the
        // click is ignored.
        val sessionId = sharedState.getSessionDuration() ?: return
        if (audioPlayer.isPlayerPlaying()) {
            audioPlayer.pause()
            mutableUiState.update { state -> state.copy(isPlaying = false) }
        }
        events.send(AudioPlayerAction.SessionRecordings(sessionId))
    }

    public override fun onPurchaseClicked() {
        events.send(AudioPlayerAction.Purchase)
    }

    public override fun onPauseClick() {
        // Three cases: playing pauses, paused resumes, and any other state prepares again and
        // seeks to the stored progress before playing. For example, progress 0.5 of a 60000 ms
        // track seeks to 30000.
        val playing = if (audioPlayer.getState().isPlaying()) {
            audioPlayer.pause()
            false
        } else {
            if (audioPlayer.getState() == BetterMediaPlayer.State.Paused) {
                audioPlayer.resume()
            } else {
                audioPlayer.prepare()
                audioPlayer.seekTo(
                    (mutableUiState.value.progress * audioPlayer.duration)
                        .roundToLong()
                )
                audioPlayer.play()
            }
            true
        }
        mutableUiState.update { state -> state.copy(isPlaying = playing) }
    }

    public override fun onLabelFocusChanged(focusState: FocusState) {
        // Editing the label pauses playback; onPauseClick only pauses here because the player is
        // playing.
        if (focusState.isFocused && audioPlayer.isPlayerPlaying()) {
            onPauseClick()
        }
    }

    public override fun onDismiss() {
        // Clearing the shared sample makes the pipeline stop playback and drop currentSample;
        // playAfterPurchase is reset as well.
        audioPlayer.stopPlayback()
        sharedState.setAudioSample(null)
        mutableUiState.update { state -> state.copy(playAfterPurchase = false) }
    }

    public override fun onPreviousClicked() {
        // Goes through the shared state rather than playing directly, so loading and overlays
        // follow the normal pipeline. From the first sample it wraps to the last.
        val sample = findSampleAtOffset(findCurrentIndex() - 1) ?: return
        sharedState.setAudioSample(sample)
    }

    public override fun onSaveClicked() {
        val sample = currentSample ?: return
        // The repository returns the new pinned value, so the UI shows the stored state instead of
        // a local flip.
        launchKeyed("onPinClicked") {
            withContext(Dispatchers.IO) {
                val pinned = favouriteRepository.toggleFavourite(sample.startTimeSeconds, sample.sessionId)
                mutableUiState.update { state -> state.copy(isPinned = pinned) }
            }
        }
    }

    public override fun onNextClicked() {
        playNext()
    }

    public override fun onPlayPauseClicked() {
        onPauseClick()
    }

    // Rewind and forward move within the sample by a fixed step, kept within the track.
    public override fun onRewindClicked() {
        seekBy(-SEEK_STEP_MS)
    }

    public override fun onForwardClicked() {
        seekBy(SEEK_STEP_MS)
    }

    public override fun onPlaybackSpeedChanged(speed: Float) {
        mutableUiState.update { state -> state.copy(playbackSpeed = speed) }
        audioPlayer.setPlaybackSpeed(speed)
    }

    private fun seekBy(deltaMs: Long) {
        // Clamped to the track, e.g. at 3000 ms a 5000 ms rewind gives 0, and at 58000 ms of 60000
        // a forward gives 60000.
        val positionMs = (audioPlayer.currentPosition + deltaMs).coerceIn(0L, audioPlayer.duration)
        // The UI is updated before the seek so the position shows at once, without waiting for the
        // next position callback.
        updatePosition(positionMs)
        audioPlayer.seekTo(positionMs)
    }

    public override fun onInteraction(interaction: GestureEvent) {
        when (interaction) {
            is GestureEvent.Tap, is GestureEvent.DragEnd -> {
                // The gesture x is a fraction of the track width, e.g. 0.25 of 60000 ms seeks to
                // 15000; only tap and drag end seek.
                val progressMs = (audioPlayer.duration * interaction.x).roundToLong()
                updatePosition(progressMs)
                audioPlayer.seekTo(progressMs)
            }

            else -> Unit
        }
        // Drag, drag start and press show a preview at x; every other gesture clears it to NaN.
        mutableUiState.update { state ->
            state.copy(
                scrollPreview = when (interaction) {
                    is GestureEvent.Drag,
                    is GestureEvent.DragStart,
                    is GestureEvent.Press,
                        -> interaction.x

                    else -> Float.NaN
                }
            )
        }
    }

    public override fun onCleared() {
        audioPlayer.release()
        super.onCleared()
    }

    init {
        // About 30 position updates a second: 1000 / 30 = 33.33, rounded to 33 ms.
        audioPlayer.timeUpdateIntervalMs = (1000.0f / 30).roundToLong()
        audioPlayer.setOnPositionListener { _, position ->
            updatePosition(audioPlayerPosition = position)
        }
        audioPlayer.setVolume(mutableUiState.value.volume)
        // Started after the listeners and volume are set, so the first sample to play already has
        // them.
        observeSelectionChange()

        viewModelScope.launch {
            // Every lifecycle event other than ON_RESUME pauses running playback; a resume does
            // not restart it.
            lifecycle.lifecycleEvents()
                .filter { event -> event != Lifecycle.Event.ON_RESUME }
                .collect { event ->
                    if (audioPlayer.isPlayerPlaying()) {
                        onPauseClick()
                    }
                }
        }
        // When a track ends, the next sample is selected, and after the last one it wraps to the
        // first.
        audioPlayer.setOnStateChangedListener { _, state ->
            if (state == BetterMediaPlayer.State.Ended) {
                playNext()
            }
        }
    }

    private fun updatePosition(audioPlayerPosition: Long) {
        // Empty when there is no current sample; otherwise the player position is mapped to local
        // time and formatted as a range.
        val timeRange =
            currentSample?.let { it.toLocalTime2(audioPlayerPosition) }?.let { it.formatTimeRange() }
                .orEmpty()
        mutableUiState.update { state ->
            state.copy(
                progress = (audioPlayerPosition / audioPlayer.duration.toFloat()),
                timeRange = timeRange,
            )
        }
    }

    private fun playSample(audioSample: AudioSample) {
        try {
            // A sample without an audio path stops the player instead of keeping old audio; any
            // failure while setting or starting media is logged and swallowed.
            when (val samplePath = audioSample.audioPath) {
                null -> {
                    audioPlayer.stopPlayback()
                    Timber.tag("SnoringAudioPlayerVM").i("No audio path:${audioSample.startTimeSeconds}")
                }
                else -> {
                    audioPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(samplePath)))
                    audioPlayer.prepare()
                    audioPlayer.play()
                }
            }
        } catch (e: Throwable) {
            Timber.tag("SnoringAudioPlayerVM").e(e, "Unable to play audio:${audioSample.audioPath}")
        }
    }

    private fun playNext() {
        val sample = findSampleAtOffset(findCurrentIndex() + 1) ?: return
        sharedState.setAudioSample(sample)
    }

    /**
     * Matches with isSameSample rather than by equality; -1 when the current sample is not in the
     * list, including when it is null.
     */
    private fun findCurrentIndex(): Int {
        samples.forEachIndexed { index, audioSample ->
            if (audioSample.isSameSample(currentSample)) {
                return index
            }
        }
        return -1
    }

    private fun findSampleAtOffset(offset: Int): AudioSample? {
        // Out-of-range offsets wrap: with 3 samples, offset 3 gives the first and -1 gives the
        // last. With current index -1, next asks for offset 0 and gets the first sample. An empty
        // list gives null.
        return samples.getOrNull(offset) ?: if (offset > 0) {
            samples.firstOrNull()
        } else if (offset < 0) {
            samples.lastOrNull()
        } else {
            null
        }
    }

    /**
     * Throws if called before the pipeline has loaded a session.
     */
    private fun requireSession(): Session2 = requireNotNull(session) { "Session not loaded yet!" }

    fun ViewModel.launchKeyed(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean =
        pendingJobs.tryStart(this, key, action)

    /**
     * Error and FileNotFound both map to the same unable-to-play overlay; only download errors get
     * their own.
     */
    private fun PlayerDataState.toOverlayState(): SnoringAudioPlayerUiState.Overlay =
        when (this) {
            is PlayerDataState.Ready -> SnoringAudioPlayerUiState.Overlay.None
            is PlayerDataState.Error -> SnoringAudioPlayerUiState.Overlay.UnableToPlay
            is PlayerDataState.DownloadError -> SnoringAudioPlayerUiState.Overlay.UnableToDownload
            PlayerDataState.FileNotFound -> SnoringAudioPlayerUiState.Overlay.UnableToPlay
            PlayerDataState.Loading -> SnoringAudioPlayerUiState.Overlay.Loading
            PlayerDataState.Purchase -> SnoringAudioPlayerUiState.Overlay.Purchase
            PlayerDataState.SignIn -> SnoringAudioPlayerUiState.Overlay.SignIn
        }

    public companion object {
        private const val SEEK_STEP_MS = 5_000L
    }
}
