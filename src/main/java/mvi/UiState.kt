package mvi

/**
 * The state that an [MviStore] holds and its screen renders.
 */
interface UiState
