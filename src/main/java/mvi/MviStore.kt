package mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * An interface representing an MVI (Model-View-Intent) store.
 *
 * @param S The type representing the UI state.
 * @param A The type representing the user intent.
 * @param E The type representing the side effect.
 */
interface MviStore<S : UiState, A, E> {

    /**
     * The current state of the MVI store.
     */
    val state: StateFlow<S>

    /**
     * The flow of events for the MVI store.
     */
    val events: Flow<E>

    /**
     * Sends an event to the MVI store.
     */
    fun sendEvent(event: E)

    /**
     * Updates the state of the MVI store using a block.
     *
     * @param block The block used to update the state.
     */
    fun updateState(block: S.() -> S)
}
