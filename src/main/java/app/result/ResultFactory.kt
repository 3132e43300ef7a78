/*
 * Builders that return the concrete Content or Error subtype rather than Result2.
 */
package app.result

fun <T, E : Any> content(content: T): Result2.Content<T, E> {
    return Result2.Content(content)
}

fun <E> error(error: E): Result2.Error<E> {
    return Result2.Error(error)
}
