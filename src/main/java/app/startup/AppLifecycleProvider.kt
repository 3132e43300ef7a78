/*
 * Derives foreground, resume and restart signals, plus timers, from the lifecycle events and clock
 * that an implementer supplies. Lifecycle events are mapped to booleans and deduplicated, and each
 * switch to true becomes a restart trigger. A restarting timer cancels its running tick stream on
 * every trigger and begins again with a fresh timestamp.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import org.threeten.bp.LocalDateTime as DateTime
import time.flow.flowTimer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.temporal.ChronoUnit
import time.duration.GlobalTimeSource
import kotlin.math.abs

interface AppLifecycleProvider {
    /**
     * Emits once per switch into the resumed state, because repeated non-resume events collapse to
     * one false.
     */
    fun resumeSignals(): Flow<Unit> =
        resumedStates().filter { it }.map { }

    fun currentTime(): DateTime

    // Restarts the timer on every trigger, emitting the current time before the first tick.
    fun restartingFlowTimer(nextTick: (DateTime) -> DateTime): Flow<DateTime> {
        // transformLatest cancels the previous timer when a new trigger arrives, so at most one
        // timer runs at a time.
        return restartTriggers().transformLatest {
            emitAll(
                flowTimer(
                    nextTick = nextTick
                ).onStart { emit(GlobalTimeSource.currentDate()) }
            )
        }
    }

    /** Ticks every [interval] (read before each tick) on the restarting timer, starting at once. */
    fun tickFlow(interval: () -> kotlin.time.Duration): Flow<DateTime> =
        restartingFlowTimer { it.plusSeconds(interval().inWholeSeconds) }

    /** [value] read each time the app comes to the foreground. */
    fun <T> foregroundFlow(value: () -> T): Flow<T> = restartTriggers().map { value() }

    /**
     * ON_PAUSE targets STARTED, so the sequence ON_START, ON_RESUME, ON_PAUSE stays true and emits
     * once; only ON_STOP or later gives false.
     */
    fun foregroundStates(): Flow<Boolean> =
        lifecycleEvents()
            .map { it.targetState.isAtLeast(Lifecycle.State.STARTED) }
            .distinctUntilChanged()

    fun lifecycleEvents(): Flow<Lifecycle.Event>

    fun resumedStates(): Flow<Boolean> =
        lifecycleEvents().map { it == Lifecycle.Event.ON_RESUME }
            .distinctUntilChanged()

    /**
     * Compares whole seconds between currentTime() and now, so with inSeconds 1, times 1.9 seconds
     * apart count as 1 and return true.
     */
    fun hasStartedRecently(
        inSeconds: Int = 1, now: DateTime = GlobalTimeSource.currentDate()
    ): Boolean {
        val current: DateTime = currentTime()
        return abs(
            ChronoUnit.SECONDS.between(
                current,
                now
            )
        ) <= inSeconds
    }

    fun restartTriggers(): Flow<Unit> =
        foregroundStates().filter { it }.map { }
}
