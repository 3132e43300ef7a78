/*
 * Compose helpers that collect an event Flow only while the lifecycle is at least the given state,
 * STARTED by default; both shorthand forms delegate to CollectEventsOnState.
 */
package mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> CollectEventsOnState(
    eventsFlow: Flow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onEvent: suspend CoroutineScope.(T) -> Unit
) {
    // Uses the newest handler after recomposition without restarting collection.
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Collection restarts only when the flow, owner or state changes.
    LaunchedEffect(eventsFlow, lifecycleOwner, state) {
        // Collection stops below the state and resubscribes when the state is reached again.
        eventsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, state).collect { event ->
            currentOnEvent(this, event)
        }
    }
}

@Composable
fun <T> Flow<T>.collectEventsOnState(handleEvent: suspend CoroutineScope.(T) -> Unit) =
    CollectEventsOnState(eventsFlow = this, onEvent = handleEvent)

@Composable
@JvmName("collectEventsOnStateOf")
fun <T> collectEventsOnState(flow: Flow<T>, handleEvent: suspend CoroutineScope.(T) -> Unit) =
    CollectEventsOnState(eventsFlow = flow, onEvent = handleEvent)
