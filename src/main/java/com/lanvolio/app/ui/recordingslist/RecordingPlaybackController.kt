/*
 * Plays one recording at a time from the list and moves the playhead on that row's ChartView.
 * bindAndPlay silences the previous sample, dims the previous view, installs a fresh
 * PlayerStateListener and starts playback. On the first Ready that listener seeks to the requested
 * fraction of the sample. On Playing it starts a coroutine that refreshes the playhead every 100
 * ms, and on Ended it reports completion. The playhead shows basePositionSeconds plus the
 * wall-clock time since playbackStartTime, so both must be set before the updater runs. stop and
 * stopIfNotVisible reset playingPosition to -1 and release the current view and sample.
 */
package com.lanvolio.app.ui.recordingslist

import audio.AudioPlayer
import app.audio2.PlaybackController
import chart3.ChartView
import com.caltevex.media.BetterMediaPlayer.State
import com.lanvolio.app.data.AudioSample
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RecordingPlaybackController(private val audioPlayer: PlaybackController, private val scope: CoroutineScope) {

  private var basePositionSeconds: Float = 0f
  private var playbackStartTime: Long = 0
  /**
   * -1 marks that nothing is playing; stopIfNotVisible treats it as off screen whenever first is 0
   * or more.
   */
  private var playingPosition = -1

  private var currentPlayerView: ChartView? = null
  private var currentSample: AudioSample? = null
  private var listener: PlaybackCompleteListener? = null
  private var durationMs: Float = 0f
  private var playbackJob: Job? = null

  fun stop() {
    audioPlayer.fadeOut(0)
    listener?.onPlaybackComplete()
    playingPosition = -1
    currentPlayerView?.alpha = 0.5f
    currentPlayerView?.showCurrentPosition = false
    currentPlayerView?.invalidate()
    currentPlayerView = null
    currentSample = null
  }

  private fun playSample() {
    basePositionSeconds = 0f
    currentSample?.audioPath?.let {
      // The start time is set only when there is a path to play, so elapsed time counts from this
      // call.
      playbackStartTime = System.currentTimeMillis()
      (audioPlayer as AudioPlayer).playOnce(it)
    }
  }

  fun bindAndPlay(
    position: Int,
    playerView: ChartView,
    recordingListItem: RecordingListItem.RecordingItem,
    playbackCompleteListener: PlaybackCompleteListener,
    percent: Float = 0f
  ) {
    audioPlayer.fadeOut(0)
    currentPlayerView?.alpha = 0.5f
    currentPlayerView?.showCurrentPosition = false
    // The previous listener is told that playback is complete only when a different listener takes
    // over, so rebinding with the same listener produces no completion callback.
    if (listener != playbackCompleteListener) {
      listener?.onPlaybackComplete()
    }
    playingPosition = position
    currentPlayerView = playerView
    playerView.alpha = 1f
    currentSample = recordingListItem.audioSample
    listener = playbackCompleteListener
    audioPlayer.setStateListener(PlayerStateListener(playerView, percent))
    playSample()
  }

  fun stopIfNotVisible(first: Int, last: Int) {
    if (playingPosition < first || playingPosition > last) {
      stop()
    }
  }

  private fun startUpdateThread(v: ChartView) {
    // Any earlier updater is cancelled, so only one coroutine moves a playhead at a time.
    playbackJob?.cancel()
    currentSample?.audioPath?.let { path ->
      playbackJob = scope.launch(Dispatchers.Main) {
        // Refresh the playhead every 100 ms while this view's sample keeps playing
        while (audioPlayer.isPlaying && v == currentPlayerView && audioPlayer.currentUri == path) {
          delay(100)
          if (audioPlayer.isPlaying) {
            updatePosition(v, playbackStartTime)
          }
        }
      }
    }
  }

  private fun updatePosition(playerView: ChartView, startTime: Long) {
    // This is elapsed wall-clock seconds; for example, 1500 ms after the start gives 1.5, which is
    // added to the seek offset.
    val playbackPosition = (System.currentTimeMillis() - startTime) / 1000F
    playerView.currentPosition = basePositionSeconds + playbackPosition
  }

  interface PlaybackCompleteListener {
    fun onPlaybackComplete()
  }

  inner class PlayerStateListener(val playerView: ChartView, val percent: Float) : (State) -> Unit {

    /**
     * This flag is per listener, and bindAndPlay creates a new listener each time, so the seek
     * happens once per bind.
     */
    private var readyHandled = false

    override fun invoke(state: State) {
      if (state == State.Ready && !readyHandled) {
        // First Ready: seek to the chosen fraction of the sample; a later Ready stops the player
        durationMs = audioPlayer.position
        // The widths cancel, giving durationMs times percent; for example, 8000 / width * (width *
        // 0.25) = 2000 ms, so the playhead starts at 2.0 s.
        val pos = (durationMs / playerView.width * (playerView.width * percent)).toLong()
        audioPlayer.seekTo(pos)
        basePositionSeconds = pos / 1000F
        playerView.currentPosition = basePositionSeconds
        playerView.showCurrentPosition = true
        readyHandled = true
      } else if (state == State.Ready && readyHandled) {
        audioPlayer.stop()
      } else if (state == State.Playing) {
        startUpdateThread(playerView)
      } else if (state == State.Ended) {
        listener?.onPlaybackComplete()
        playerView.alpha = 0.5f
      }
    }
  }
}
