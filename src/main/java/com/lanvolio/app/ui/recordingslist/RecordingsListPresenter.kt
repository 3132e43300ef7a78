package com.lanvolio.app.ui.recordingslist

import android.media.MediaPlayer
import com.lanvolio.app.data.AudioSample
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Plays one recording of the list at a time, stops it when its row scrolls out of view, and
 * releases the player when the given scope ends.
 */
class RecordingsListPresenter(scope: CoroutineScope) {
    private var player: MediaPlayer? = null
    /** -1 while nothing plays. */
    private var playingPosition = -1

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion { stop() }
    }

    fun play(position: Int, sample: AudioSample) {
        stop()
        val path = sample.audioPath ?: return
        player = MediaPlayer().apply {
            try {
                setDataSource(path)
                setOnCompletionListener { stop() }
                prepare()
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        playingPosition = position
    }

    /** first and last are the inclusive positions on screen. */
    fun onVisibleRangeChanged(first: Int, last: Int) {
        if (playingPosition != -1 && (playingPosition < first || playingPosition > last)) stop()
    }

    fun stop() {
        player?.release()
        player = null
        playingPosition = -1
    }
}
