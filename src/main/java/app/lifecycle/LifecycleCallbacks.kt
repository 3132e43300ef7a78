/*
 * Turns a DefaultLifecycleObserver into plain lambdas: each lifecycle callback ignores the owner
 * and runs the matching constructor argument. Unset arguments fall back to a shared no-op, so
 * callers pass only the events they need, as the resume/pause helper does.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Extended version of LifecycleObserver interface with callbacks
 */
class LifecycleCallbacks(
    private val onCreate: () -> Unit = NO_OP_ACTION,
    private val onStart: () -> Unit = NO_OP_ACTION,
    private val onResume: () -> Unit = NO_OP_ACTION,
    private val onPause: () -> Unit = NO_OP_ACTION,
    private val onStop: () -> Unit = NO_OP_ACTION,
    private val onDestroy: () -> Unit = NO_OP_ACTION,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        onCreate.invoke()
    }

    override fun onStart(owner: LifecycleOwner) {
        onStart.invoke()
    }

    override fun onResume(owner: LifecycleOwner) {
        onResume.invoke()
    }

    override fun onPause(owner: LifecycleOwner) {
        onPause.invoke()
    }

    override fun onStop(owner: LifecycleOwner) {
        onStop.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroy.invoke()
    }

    companion object {
        /**
         * One shared empty lambda serves as every default.
         */
        private val NO_OP_ACTION: () -> Unit = {}
    }
}
