package app.lifecycle

/**
 * Simple version of the full androidx.lifecycle.LifecycleObserver interface
 */
interface PauseResumeListener {
    /**
     * Both default to no-ops, so implementers override only the callbacks they need.
     */
    fun onPause() {}
    fun onResume() {}
}
