package state;

import android.os.Bundle;

/**
 * The session states as the extras that SessionProcessingThread.parseState reads: STATE_NAME, and
 * EXTRA_PERMANENT (capture has started, so the session is kept), EXTRA_RESUME_TIME, EXTRA_END_TIME,
 * EXTRA_ERROR_TITLE and EXTRA_ERROR_MESSAGE where the state has them.
 */
public final class SessionStateBundles {

    private SessionStateBundles() {
    }

    public static Bundle state(String name, boolean permanent) {
        Bundle bundle = new Bundle();
        bundle.putString("STATE_NAME", name);
        bundle.putBoolean("EXTRA_PERMANENT", permanent);
        return bundle;
    }

    public static Bundle initial() {
        return state("NOT_RUNNING", false);
    }

    public static Bundle idleSessionBundle() {
        return initial();
    }

    /** A session is open but no processing thread runs it. */
    public static Bundle activeSessionBundle() {
        return state("WAITING_RESTART", true);
    }

    public static Bundle soundscapePlaying(long endTime) {
        Bundle bundle = state("SOUNDSCAPE_PLAYING", false);
        bundle.putLong("EXTRA_END_TIME", endTime);
        return bundle;
    }

    /** Audio is processed, but the minimum session time has not passed yet. */
    public static Bundle detectionStarting() {
        return state("DETECTION_RUNNING", false);
    }

    public static Bundle detectionRunning() {
        return state("DETECTION_RUNNING", true);
    }

    public static Bundle pausedBeforeDetection() {
        return state("DETECTION_PAUSED", false);
    }

    public static Bundle detectionPaused() {
        return state("DETECTION_PAUSED", true);
    }

    public static Bundle awaitingResume(long resumeTime) {
        Bundle bundle = state("AWAITING_RESUME", true);
        bundle.putLong("EXTRA_RESUME_TIME", resumeTime);
        return bundle;
    }

    public static Bundle ended() {
        return state("DETECTION_ENDED", true);
    }

    public static Bundle failed(String errorTitle, String errorMessage) {
        Bundle bundle = state("DETECTION_FAILED", true);
        bundle.putString("EXTRA_ERROR_TITLE", errorTitle);
        bundle.putString("EXTRA_ERROR_MESSAGE", errorMessage);
        return bundle;
    }
}
