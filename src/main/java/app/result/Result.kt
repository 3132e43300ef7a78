/*
 * Unwraps Result2 values: getOrNull turns any error into null, while getOrThrow and throwIfError
 * rethrow a Failure's own throwable.
 */
package app.result

fun <T, E : Any> Result2<T, E>.getOrNull(): T? {
    return when (this) {
        is Result2.Error -> null
        is Result2.Content -> this.data
    }
}

fun <T> Result2<T, *>.getOrThrow(): T {
    return when (this) {
        is Result2.Content -> data
        is Result2.Error -> {
            when (val err = error) {
                is Failure -> throw err.throwable
                else -> throw IllegalStateException(err?.toString())
            }
        }
    }
}

/**
 * Throws IllegalArgumentException when the content itself is null.
 */
fun <T : Any> Result2<T?, *>.getOrThrowNonNull() = requireNotNull(getOrThrow())


fun Result2<Unit, Failure>.throwIfError() {
    return when (this) {
        is Result2.Content -> {}
        is Result2.Error -> {
            throw error.throwable
        }
    }
}
