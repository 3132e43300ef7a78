/*
 * Loops one audio resource without gaps by chaining two MediaPlayer objects. The current player is
 * linked to a second one through setNextMediaPlayer. When the current one completes, the listener
 * releases it, promotes the second and links a new one. Fades are ValueAnimator runs started from
 * a main-looper Handler, and each frame writes the animated value to both channels of the current
 * player.
 */
package app.audio2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import logging.Logger2;

public class LoopMediaPlayer {

    /**
     * A value of 0 skips creating any player, so currentPlayer and nextPlayer stay null.
     */
    public final int resId;
    /**
     * A single listener instance, attached again to each player that becomes current.
     */
    public final MediaPlayer.OnCompletionListener completionListener = (mediaPlayer) -> onPlaybackComplete(mediaPlayer);

    public final Context context;
    public final Handler handler;

    public ValueAnimator fadeAnimator;


    public MediaPlayer currentPlayer;
    public MediaPlayer nextPlayer = null;

    /**
     * Counts passes through the resource; the first completion raises it to 2.
     */
    public int loopCount = 1;

    public LoopMediaPlayer(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.handler = new Handler(Looper.getMainLooper());

        if (resId != 0) {
            currentPlayer = MediaPlayer.create(context, resId);
            prepareNextPlayer();
        }
    }

    public static LoopMediaPlayer create(Context ctx, int resId) {
        return new LoopMediaPlayer(ctx, resId);
    }

    /**
     * Must run only after currentPlayer is assigned. The listener is attached again because a
     * just-promoted player never had one.
     */
    public final void prepareNextPlayer() {
        nextPlayer = MediaPlayer.create(context, resId);
        currentPlayer.setNextMediaPlayer(nextPlayer);
        currentPlayer.setOnCompletionListener(completionListener);
    }

    public final void animateVolume(int duration, float from, float to, CompletionCallback callback) {
        // Clearing pending messages drops any fade posted but not yet run, so only the latest
        // request starts.
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            runFade(from, to, duration, callback);
        });
    }

    public boolean isPlaying() throws IllegalStateException {
        return currentPlayer.isPlaying();
    }

    public final void onFadeUpdate(ValueAnimator animation) {
        float volume = (float) fadeAnimator.getAnimatedValue();
        setVolume(volume, volume);
    }

    public final void runFade(float from, float to, int duration, CompletionCallback callback) {
        // Cancelling stops the old fade from overwriting the new volume. ValueAnimator.cancel also
        // delivers end events to the old animator's listeners.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        fadeAnimator = ValueAnimator.ofFloat(from, to);
        fadeAnimator.setDuration(duration);
        fadeAnimator.addUpdateListener((animation) -> onFadeUpdate(animation));
        fadeAnimator.addListener(new FadeEndListener(this, callback));
        fadeAnimator.start();
    }

    public final void onPlaybackComplete(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // next player is now ready.
        currentPlayer = nextPlayer;
        prepareNextPlayer();
        // The pre-increment logs the new count, so the first completion logs "Loop #2".
        Logger2.tag("LoopMediaPlayer").log("Loop #" + ++loopCount);
    }

    public final void stopWithCallback(CompletionCallback callback) {
        currentPlayer.stop();
        if (callback != null) callback.onComplete();
    }


    public void releaseAll() {
        currentPlayer.release();
        nextPlayer.release();
    }

    public void setVolume(float left, float right) {
        // Covers the resId 0 case. A player in the wrong state only logs here, so fade frames do
        // not throw.
        if (currentPlayer == null) return;

        try {
            currentPlayer.setVolume(left, right);
        } catch (IllegalStateException e) {
            Logger2.tag("LoopMediaPlayer").log("Attempted to setVolume on wrong media player");
        }
    }

    public void play(int duration) throws IllegalStateException {
        currentPlayer.start();
        animateVolume(duration, 0f, 1f, null);
    }

    public void stop() throws IllegalStateException {
        currentPlayer.stop();
    }

    public void fadeOut(int durationMs, CompletionCallback callback) throws IllegalStateException {
        // Fades from full volume to silence and passes a step to the fade's end listener that
        // stops the player and then notifies the caller.
        animateVolume(durationMs, 1f, 0f, () -> {
            stopWithCallback(callback);
        });
    }
}
