package app.util.coroutines

import kotlinx.coroutines.flow.Flow

/**
 * Returns a [Flow] that applies [transform] to the latest values of all six given flows.
 */
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> {
    // Each flow's index here is the index its latest value takes in the values array, so
    // reordering this list shifts every argument passed to transform.
    val flows = arrayOf(
        flow,
        flow2,
        flow3,
        flow4,
        flow5,
        flow6,
    )

    return kotlinx.coroutines.flow.combine(*flows) { arrayOf ->
        // The casts are unchecked, so each index must stay matched to the flow at the same
        // position in flows.
        transform(arrayOf[0] as T1, arrayOf[1] as T2, arrayOf[2] as T3, arrayOf[3] as T4, arrayOf[4] as T5, arrayOf[5] as T6)
    }
}
