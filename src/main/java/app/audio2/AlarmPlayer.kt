/*
 * Plays alarm sounds and one-off clips through one BetterMediaPlayer. Every play path first calls
 * prepare, which stops playback, resets the fade settings, sets attributes, repeat mode and media
 * item, and records the uri. The looping alarm paths then fade in over 120000 ms, along a curve
 * that ends at the mapped alarm volume.
 */
package app.audio2

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.datasource.RawResourceDataSource
import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.service.setting.AlarmVolume
import androidx.compose.ui.util.lerp

class AlarmPlayer(private val player: BetterMediaPlayer) : PlaybackController {

    override fun stop() {
        player.stopPlayback()
    }

    /**
     * Set by prepare and cleared only by fadeOut, so after stop it still reports the last prepared
     * source.
     */
    private var currentUri: String? = null

    override fun seekTo(timeMs: Long) {
        player.seekTo(timeMs)
    }

    override fun isPlaying(): Boolean = player.getState().isStartingOrPlaying()

    /**
     * Wraps the one-argument listener in the player's two-argument form and drops the player
     * argument; null is passed on as null.
     */
    override fun setStateListener(listener: ((BetterMediaPlayer.State) -> Unit)?) {
        player.setOnStateChangedListener(
            listener = listener?.let { l -> { _: BetterMediaPlayer, s: BetterMediaPlayer.State -> l(s) } }
        )
    }

    companion object {
        private val identityCurve: (Float) -> Float = { it }
    }

    //QUIET START, FULL AT END
    private fun fadeCurve(baseV: Float, v: Float) : Float {
        // The curve has two linear segments. From v 0 to trans1 it rises to 10% of baseV, then
        // over the rest of the range (trans1 + trans2 = 1) it climbs to baseV. For example, baseV
        // 0.6 gives 0.0288 at v 0.2, 0.06 at v 0.4167 and 0.6 at v 1.
        val start = 0.1f * baseV
        val trans1 = 0.41666666f
        val trans2 = 0.5833333f
        return if (v <= trans1) lerp(0.0f, start, v / trans1) else lerp(start, baseV, (v - trans1)  / trans2)
    }

    private fun fadeInCurve(maxVolume: Float): (Float) -> Float = { fadeCurve(maxVolume, it) }

    override fun playAlarm(resourceId: Int, alarmVolume: AlarmVolume) {
        val uri = RawResourceDataSource.buildRawResourceUri(resourceId)

        // Fade settings are set after prepare, because prepare resets the fade steps and the
        // interpolator.
        prepare(uri.toString(), loop = true, attributes = BetterMediaPlayer.createAudioAttributes(isAlarm = true))
        player.setFadeSteps(60)
        player.fadeInInterpolator = fadeInCurve(volumeFor(alarmVolume))
        player.playFadeIn(120000L)
    }

    override fun fadeOut(fadeOutDurationMs: Long) {
        player.stopFadeOut(fadeOutDurationMs)
        currentUri = null
    }

    override fun playFile(filePath: String, alarmVolume: AlarmVolume) {
        prepare(filePath, loop = true, attributes = BetterMediaPlayer.createAudioAttributes(isAlarm = true))
        player.setFadeSteps(60)
        player.fadeInInterpolator = fadeInCurve(volumeFor(alarmVolume))
        player.playFadeIn(120000L)
    }

    override fun getCurrentUri(): String? {
        return currentUri
    }

    override fun getPosition() = player.duration


    private fun prepare(uri: String, loop: Boolean, attributes: AudioAttributes)  {
        player.stopPlayback()
        player.setFadeSteps(10)
        player.fadeInInterpolator = identityCurve
        player.setAudioAttributes(attributes, false)
        player.setRepeatMode(if (loop) 2 else 0)
        player.setMediaItem(
            MediaItem.fromUri(uri)
        )
        currentUri = uri
        player.prepare()
    }

    fun playOnce(audioPath: String) {
        prepare(audioPath, loop = false, attributes = BetterMediaPlayer.createAudioAttributes(isAlarm = false))
        player.play()
    }

    fun volumeFor(alarmVolume: AlarmVolume)= when (alarmVolume) {
        AlarmVolume.Low -> 0.3f
        AlarmVolume.Mid -> 0.6f
        AlarmVolume.High -> 1.0f
    }
}
