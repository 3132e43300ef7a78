package app.lifecycle

import androidx.lifecycle.Lifecycle

/**
 * Extension function to add a simple [PauseResumeListener]
 */
fun Lifecycle.addResumePauseObserver(observer: PauseResumeListener) {
    // Only resume and pause are forwarded; the other lifecycle events hit the no-op defaults.
    addObserver(
        LifecycleCallbacks(
            onResume = observer::onResume,
            onPause = observer::onPause,
        )
    )
}
