/*
 * Keeps MVI state in a StateFlow exposed read-only, and delivers one-off events through a buffered
 * channel, so each event reaches only one collector.
 */
package mvi

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Default [MviStore] backed by a [MutableStateFlow] for the state and a buffered [Channel] for events.
 */
class DefaultMviStore<S : UiState, A, E>(initialState: S) : MviStore<S, A, E> {
    private val mutableState = MutableStateFlow(initialState)
    override val state: StateFlow<S> = mutableState.asStateFlow()

    private val eventChannel = Channel<E>(Channel.BUFFERED)
    override val events: Flow<E> = eventChannel.receiveAsFlow()

    override fun sendEvent(event: E) {
        // trySend never suspends, so once the buffer is full the event is dropped and the result
        // is ignored.
        eventChannel.trySend(event)
    }

    override fun updateState(block: S.() -> S) {
        // update may rerun the block under contention, so the block must have no side effects.
        mutableState.update(block)
    }
}
