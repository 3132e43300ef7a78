package app.audio2;

/** Called once a LoopMediaPlayer fade or stop has finished. */
public interface CompletionCallback {
    void onComplete();
}
