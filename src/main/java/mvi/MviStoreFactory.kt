/*
 * Both entry points build a DefaultMviStore; the object's method is package-qualified, so it calls
 * the top-level function rather than itself.
 */
package mvi

fun <S : UiState, A, E> createMviStore(initialState: S): MviStore<S, A, E> = DefaultMviStore(initialState)

object MviStoreFactory {
    fun <S : UiState, A, E> createMviStore(initialState: S): MviStore<S, A, E> = mvi.createMviStore(initialState)
}
