package app.audio2;

import android.animation.Animator;

public class FadeEndListener implements Animator.AnimatorListener {
    public final CompletionCallback callback;
    public final LoopMediaPlayer player;

    public FadeEndListener(LoopMediaPlayer player, CompletionCallback callback) {

        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well. A replaced fade-out still runs its
        // callback.
        if (callback != null) callback.onComplete();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
