package app.util.coroutines

import n40.g_2
import n40.h_2
import o40.l_2

/**
 * Returns a [g_2] that applies [transform] to the latest values of all six given flows.
 */
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: g_2<T1>,
    flow2: g_2<T2>,
    flow3: g_2<T3>,
    flow4: g_2<T4>,
    flow5: g_2<T5>,
    flow6: g_2<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): g_2<R> {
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

    return object : g_2<R> {
        override suspend fun collect(collector: h_2<R>) {
            // The casts are unchecked, so each index must stay matched to the flow at the same
            // position in flows.
            l_2.a(collector, flows, { arrayOfNulls<Any>(flows.size) }, { arrayOf -> collector.emit(transform(arrayOf[0] as T1, arrayOf[1] as T2, arrayOf[2] as T3, arrayOf[3] as T4, arrayOf[4] as T5, arrayOf[5] as T6)) })
        }
    }
}
