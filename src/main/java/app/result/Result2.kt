/*
 * Content wraps success data, and Error, typed Result2<Nothing, E>, fits any T.
 */
package app.result

sealed interface Result2<out T, out E> {
    data class Content<T, E : Any>(val data: T) : Result2<T, E>
    data class Error<E>(val error: E) : Result2<Nothing, E>
}
