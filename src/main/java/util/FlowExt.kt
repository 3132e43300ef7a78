package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// The previous value is kept separately for each collection of the returned flow.
internal fun <T, R> Flow<T>.zipWithPrevious(transform: (prev: T?, curr: T) -> R): Flow<R> {
    return flow {
        var prev: T? = null
        // The first element is paired with null.
        emitAll(this@zipWithPrevious.map { curr ->
            val r = transform(prev, curr)
            prev = curr
            r
        })
    }
}

internal fun <T> Flow<T>.zipWithPrevious(): Flow<Pair<T?, T>> {
    return zipWithPrevious { prev, curr -> Pair(prev, curr) }
}
