/*
 * Wraps an ExoPlayer with its own playback State, kept in step with the player's listener
 * callbacks, and adds timed volume fades and periodic position reports. Both the callbacks and the
 * public play, pause and stop methods go through setState, which notifies the state listener and,
 * on entering a playing state, starts a loop that reports the position. Fades run in their own
 * coroutine context, which is cancelled and replaced whenever a play or a fade-out starts, so a
 * new one stops the previous fade. The output volume is the fade ratio times the user volume, and
 * every coroutine runs on the main dispatcher.
 */
package com.caltevex.media

import android.content.Context
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.transform.identityTransform
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.media3.datasource.RawResourceDataSource
import util.f2

class BetterMediaPlayer(private var playerId: Int, builder: ExoPlayer.Builder) : CoroutineScope {
    /**
     * Builds the ExoPlayer from a default builder for the given context, with id 0 unless one is
     * given.
     */
    constructor(id: Int = 0, context: Context) : this(id, ExoPlayer.Builder(context))

    private val baseContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = baseContext
    /**
     * The position loop and the fades each get their own job, so replaceCoroutineContext can
     * cancel one without touching the other.
     */
    private var timeTrackingContext = coroutineContext + SupervisorJob()
    private var fadeVolumeContext = coroutineContext + SupervisorJob()

    enum class State {
        Preparing,
        Ready,
        Playing,
        PlayingFadeIn,
        PlayingFadeOut,
        Stopped,
        Paused,
        Ended;

        // Preparing and Ready count as neither not-playing nor playing here.
        fun isFadingOutOrNotPlaying(): Boolean {
            return (this == Stopped || this == PlayingFadeOut
                    || this == Ended || this == Paused)
        }

        fun isPlaying(): Boolean {
            return (this == PlayingFadeIn || this == Playing
                    || this == PlayingFadeOut)
        }

        fun isPrimary(): Boolean {
            return (this == Preparing || this == Playing
                    || this == PlayingFadeIn)
        }

        fun isStartingOrPlaying(): Boolean {
            return (this == Preparing || this == Playing
                    || this == PlayingFadeIn)
        }
    }

    private val exoPlayer = builder.build()
    /**
     * Starts as Stopped until a play call or a player callback changes it.
     */
    private var state: State = State.Stopped

    fun getState(): State {
        return state
    }

    fun isPlayerPlaying(): Boolean {
        return exoPlayer.isPlaying
    }

    private var onStateChangedListener: ((BetterMediaPlayer, State) -> Unit)? = null
    private var onPositionListener: ((BetterMediaPlayer, Long) -> Unit)? = null
    private var volume = 1f
    private var fadeSteps: Int = 10

    /**
     * Applied to the already scaled ratio at each fade step, so the default identity gives a
     * linear fade.
     */
    var fadeInInterpolator: (Float) -> Float = identityTransform
    private var fadeOutInterpolator: (Float) -> Float = identityTransform
    /**
     * Multiplier set by the fades, kept apart from the user volume so a fade never overwrites it.
     */
    private var fadeVolumeRatio: Float = 1f

    var timeUpdateIntervalMs = 1000L

    init {
        this.exoPlayer.addListener(object : Player.Listener {
            // STATE_IDLE, and STATE_ENDED while not in a playing state, map to null and leave the
            // state as it is.
            override fun onPlaybackStateChanged(exoState: Int) {
                val newState = when (exoState) {
                    Player.STATE_BUFFERING -> State.Preparing
                    Player.STATE_READY -> State.Ready
                    Player.STATE_ENDED -> if (state.isPlaying()) {
                        // Reports the full duration as the final position before the state becomes
                        // Ended.
                        notifyPosition(duration)
                        State.Ended
                    } else null

                    else -> null
                }
                if (newState !== null) {
                    setState(newState)
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                setState(
                    if (isPlaying && !state.isPlaying()) {
                        State.Playing
                    } else if (!isPlaying && (state === State.Paused)) {
                        State.Paused
                    } else if (!isPlaying) {
                        State.Stopped
                    } else {
                        state
                    }
                )
            }

        })
    }

    /**
     * The listener fires only on a real change, and each entry into a playing state restarts the
     * position loop. For example, going from Playing to PlayingFadeOut starts it again with an
     * immediate report.
     */
    private fun setState(theState: State) {
        val isDifferent = state !== theState
        state = theState
        if (isDifferent) {
            onStateChangedListener?.invoke(this@BetterMediaPlayer, theState)
            if (theState.isPlaying()) {
                startTimeNotifier()
            }
        }

    }

    fun setOnStateChangedListener(listener: ((BetterMediaPlayer, State) -> Unit)?) {
        this.onStateChangedListener = listener
    }

    fun setOnPositionListener(listener: ((BetterMediaPlayer, Long) -> Unit)?) {
        this.onPositionListener = listener
    }

    fun pause() {
        if (isPlayerPlaying() && state !== State.PlayingFadeOut) {
            // Paused is set before the player pauses, so the onIsPlayingChanged(false) that
            // follows sees Paused and keeps it rather than choosing Stopped.
            setState(State.Paused)
            this.exoPlayer.pause()
        }
    }

    fun play() {
        playWithVolume(1f)
    }

    fun playWithVolume(volume: Float) {
        // trace message, built but never emitted
        val traceMessage = { describePlay(volume) }
        // The player callbacks later move the state on from Preparing, and playFadeIn waits for
        // that.
        setState(State.Preparing)
        // Cancels any fade still running, such as a fade-out, before the ratio is reset.
        replaceCoroutineContext(this::fadeVolumeContext)
        setFadeVolumeRatio(volume)
        this.exoPlayer.play()
    }

    fun playFadeIn(ms: Long) {
        require(ms >= 0) { "Invalid time:$ms, must be >= 0!" }
        // A zero time plays at full ratio at once; otherwise playback starts at ratio 0 and the
        // fade raises it.
        playWithVolume(if (ms == 0L) 1f else 0f)
        if (ms != 0L) {
            launch(fadeVolumeContext) {
                // Polls every 50 ms until a callback moves the state off Preparing.
                while (state === State.Preparing) {
                    delay(50)
                }
                setState(State.PlayingFadeIn)
                // With ms=1000 and 10 steps, the ratio goes 0, 0.1, up to 1.0 over 11 steps, 100
                // ms apart.
                fadeInVolume(ms)
                setState(State.Playing)
            }
        }
    }

    fun prepare() {
        // trace message, built but never emitted
        val traceMessage = { describePrepare() }
        // Clears playWhenReady so that preparing alone does not start playback.
        this.exoPlayer.playWhenReady = false
        this.exoPlayer.prepare()
    }

    fun release() {
        coroutineContext.cancel()
        this.exoPlayer.stop()
        this.exoPlayer.release()
        // trace message, built but never emitted
        val traceMessage = { describeRelease() }
    }

    fun resume() {
        if (state !== State.Paused) {
            return
        }
        // Playing is set before play so that the isPlaying callback finds a playing state and
        // keeps it.
        setState(State.Playing)
        this.exoPlayer.play()
    }

    fun seekTo(posMs: Long) {
        this.exoPlayer.seekTo(posMs)
    }

    fun setAudioAttributes(attributes: AudioAttributes, handleAudioFocus: Boolean) {
        this.exoPlayer.setAudioAttributes(attributes, handleAudioFocus)
    }

    fun setFadeVolumeRatio(value: Float) {
        fadeVolumeRatio = value
        applyVolume()
    }

    fun setFadeSteps(value: Int) {
        fadeSteps = value
    }

    fun setRawResource(res: Int) {
        this.exoPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(res)))
    }

    fun setMediaItem(mediaItem: MediaItem) {
        this.exoPlayer.setMediaItem(mediaItem)
    }

    fun setRepeatMode(repeatMode: Int) {
        this.exoPlayer.setRepeatMode(repeatMode)
    }

    fun setPlaybackSpeed(speed: Float) {
        this.exoPlayer.setPlaybackSpeed(speed)
    }

    fun setVolume(value: Float) {
        volume = value
        applyVolume()
    }

    private fun startTimeNotifier() {
        replaceCoroutineContext(this::timeTrackingContext)
        launch(timeTrackingContext) {
            while (true) {
                notifyPosition()
                delay(timeUpdateIntervalMs)
                if (!state.isPlaying()) {
                    break
                }
            }
        }
    }

    fun stopPlayback() {
        // trace message, built but never emitted
        val traceMessage = { describeStop() }
        // The player is stopped only when active, loading or paused, but the state still becomes
        // Stopped and the position is still reported.
        if (this.exoPlayer.isPlaying || this.exoPlayer.isLoading || (state === State.Paused)) {
            this.exoPlayer.stop()
        }
        setState(State.Stopped)
        notifyPosition()
    }

    fun stopFadeOut(ms: Long) {

        // A paused player stops at once without a fade, and a stopped one is left alone, so a
        // negative ms is accepted in both of these states.
        if (state === State.Paused) {
            stopPlayback()
            return
        }
        if (state === State.Stopped) {
            return
        }
        require(ms >= 0) { "Invalid time:$ms, must be >= 0!" }
        if (ms == 0L) {
            stopPlayback()
            return
        }

        setState(State.PlayingFadeOut)
        replaceCoroutineContext(this::fadeVolumeContext)
        launch(fadeVolumeContext) {
            setState(State.PlayingFadeOut)
            fadeOutVolume(ms)
            // Any exception from stopPlayback after the fade is swallowed here.
            runCatching {
                stopPlayback()
            }
        }.invokeOnCompletion { cause ->
            cause?.let {
                // A non-null cause means the fade ended early, for example cancelled by a later
                // play or fade-out, and the player is then forced to Stopped.
                setState(State.Stopped)
                stopPlayback()
            }
        }
    }

    private fun applyVolume() {
        // For example, a volume of 0.8 and a fade ratio of 0.5 give a player volume of 0.4.
        exoPlayer.volume = fadeVolumeRatio * volume
        // trace message, built but never emitted
        val traceMessage = { describeVolume(this) }
    }

    private suspend fun volumeFade(
        ms: Long, step: Int, timeInterpolator: (Float) -> Float, volumeTransform: (Int, Int) -> Float,
    ) {

        // A ratio of 0 counts as 1, so a fade-in from 0 scales to full volume, while a fade-out
        // from 0.5 scales every step by 0.5.
        val initialRatio = (fadeVolumeRatio / 1f).takeIf { it != 0f } ?: 1f
        // The fade is capped at the remaining playback time, and that is 0 when the duration is
        // unknown, which makes every step delay 0.
        val timeoutMs = ms.coerceAtMost(remainingDuration)
        val s = SystemClock.uptimeMillis()
        // Integer division of the total time by the step count: 1000 ms over 10 steps is 100 ms,
        // and a step of 0 throws ArithmeticException.
        val deltaTime = (timeoutMs + s - s) / step
        for (i in 0..step) {
            // Ends the fade early once a pause or stop has left the playing states.
            if (state.isPlaying()) {
                setFadeVolumeRatio(timeInterpolator(volumeTransform(i, step) * initialRatio))
                delay(deltaTime)
            } else {
                break
            }
        }
    }

    suspend fun fadeInVolume(ms: Long, step: Int = fadeSteps) {
        volumeFade(ms, step, fadeInInterpolator, linearFadeInTransform)
    }

    suspend fun fadeOutVolume(ms: Long, step: Int = fadeSteps) {
        volumeFade(ms, step, fadeOutInterpolator, linearFadeOutTransform)
    }

    private fun replaceCoroutineContext(prop: KMutableProperty0<CoroutineContext>) {
        // Cancels the coroutines launched in the old context, then stores a new job for later
        // launches.
        prop.get().cancel()
        prop.set(coroutineContext + SupervisorJob())
    }

    /**
     * The position defaults to the player's value at the moment of the call.
     */
    private fun notifyPosition(pos: Long = currentPosition) {
        onPositionListener?.invoke(this@BetterMediaPlayer, pos)
    }

    companion object {
        fun createAudioAttributes(isAlarm: Boolean): AudioAttributes {
            return AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(
                    when (isAlarm) {
                        true -> C.USAGE_ALARM
                        else -> C.USAGE_MEDIA
                    }
                ).build()

        }

        private val linearFadeInTransform = ::linearFadeInRatio
        private val linearFadeOutTransform = ::linearFadeOutRatio


        private fun linearFadeInRatio(i: Int, steps: Int): Float {
            return (i.toFloat() / steps)
        }

        private fun linearFadeOutRatio(i: Int, steps: Int): Float {
            return (1 - (i.toFloat() / steps))
        }

        private fun describePlay(fvr: Float) = "Play, fvr:$fvr"
        private fun describePrepare() = "Prepare"

        private fun describeRelease() = "Release"
        private fun describeStop() = "Stop"

        private fun describeVolume(player: BetterMediaPlayer) =
            "volume fvr:${player.fadeVolumeRatio.f2()}, ev:${player.volume.f2()}, pv:${player.exoPlayer.volume.f2()}"

    }

    val currentPosition: Long
        get() = this.exoPlayer.currentPosition
    val duration: Long
        get() = this.exoPlayer.duration

    val remainingDuration: Long
        get() = if (duration != C.TIME_UNSET) duration - currentPosition else 0
}
