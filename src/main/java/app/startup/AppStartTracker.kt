/*
 * Counts and timestamps each ON_START of the process lifecycle owner and republishes every
 * lifecycle event through a shared flow. The observer is registered in init. Each callback first
 * updates state and count, and count writes through to the optional property. Only then does it
 * emit the event, and the remaining provider methods forward to the interface defaults.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.threeten.bp.LocalDateTime as DateTime
import org.threeten.bp.ZoneOffset
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.reflect.KMutableProperty0 as Property
import time.duration.GlobalTimeSource

/**
 * Class responsible for tracking the app starts via notifying [lifecycleEvents].
 *
 * When the app is launched, the tracker will publish [Lifecycle.Event.ON_ANY] to any new collectors.
 */
class AppStartTracker(
    val processLifecycleOwner: LifecycleOwner,
    private val appStartProperty: Property<Int>? = null,
) : AppLifecycleProvider {
    /**
     * Holds epoch second zero in UTC until the first ON_START replaces it with the time source's
     * current date.
     */
    var state: DateTime = DateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC)
    /**
     * Starts from the stored property value when one is given, so counting continues from it;
     * otherwise starts from zero.
     */
    var count = appStartProperty?.run { get() } ?: 0
        set(value) {
            field = value
            // Every change is mirrored into the backing property
            appStartProperty?.set(value)
        }

    /**
     * Runs for all six callbacks, and state and count change before the emit, so a collector
     * reacting to ON_START already sees the new values.
     */
    private val lifecycleObserver = LifecycleCallbacks { event, _ ->
        if (event == Lifecycle.Event.ON_START) {
            state = GlobalTimeSource.currentDate()
            count++
        }

        eventChannel.tryEmit(event)
    }

    /**
     * Must be declared before the init block, because addObserver can deliver catch-up events
     * synchronously and the observer would otherwise reach an uninitialized channel.
     */
    private val eventChannel = createEventChannel()
    private val eventFlow = eventChannel.asSharedFlow()

    init {
        processLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun lifecycleEvents() =
        eventFlow

    override fun currentTime() =
        state

    /**
     * These overrides add no behaviour and only call the AppLifecycleProvider defaults.
     */
    override fun resumedStates() =
        super.resumedStates()

    override fun foregroundStates() =
        super.foregroundStates()

    override fun restartTriggers() =
        super.restartTriggers()

    override fun hasStartedRecently(inSeconds: Int, now: DateTime) =
        super.hasStartedRecently(inSeconds, now)

    override fun restartingFlowTimer(nextTick: (DateTime) -> DateTime) =
        super.restartingFlowTimer(nextTick)

    override fun resumeSignals() =
        super.resumeSignals()

    /**
     * With replay 1, 3 extra slots and DROP_OLDEST, tryEmit never fails. A new collector receives
     * only the latest event, which is ON_ANY until the first real callback replaces it.
     */
    private fun createEventChannel(): MutableSharedFlow<Lifecycle.Event> {
        val result = MutableSharedFlow<Lifecycle.Event>(
            replay = 1,
            extraBufferCapacity = 3,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        result.tryEmit(Lifecycle.Event.ON_ANY)
        return result
    }
}
