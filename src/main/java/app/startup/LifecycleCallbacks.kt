/*
 * Adapts the DefaultLifecycleObserver callbacks into plain functions, each called with the owner
 * and the Lifecycle.Event matching its callback.
 */
package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleCallbacks(
    private val onCreate: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit,
    private val onStart: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit,
    private val onResume: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit,
    private val onPause: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit,
    private val onStop: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit,
    private val onDestroy: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit
): DefaultLifecycleObserver {
    /**
     * Routes all six callbacks to one function, which tells them apart by the event argument;
     * ON_ANY is never passed.
     */
    constructor(
        onAny: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit
    ): this(onAny, onAny, onAny, onAny, onAny, onAny)

    companion object {
        // Empty handler for callbacks a caller does not need when using the six-argument
        // constructor.
        val NO_OP: (Lifecycle.Event, LifecycleOwner) -> kotlin.Unit = { _, _ -> }
    }

    /**
     * Each override passes its fixed event, for example onStart always sends ON_START, so a shared
     * handler can branch on it.
     */
    override fun onCreate(owner: LifecycleOwner) =
        onCreate.invoke(Lifecycle.Event.ON_CREATE, owner)

    override fun onDestroy(owner: LifecycleOwner) =
        onDestroy.invoke(Lifecycle.Event.ON_DESTROY, owner)

    override fun onPause(owner: LifecycleOwner) =
        onPause.invoke(Lifecycle.Event.ON_PAUSE, owner)

    override fun onResume(owner: LifecycleOwner) =
        onResume.invoke(Lifecycle.Event.ON_RESUME, owner)

    override fun onStart(owner: LifecycleOwner) =
        onStart.invoke(Lifecycle.Event.ON_START, owner)

    override fun onStop(owner: LifecycleOwner) =
        onStop.invoke(Lifecycle.Event.ON_STOP, owner)
}
