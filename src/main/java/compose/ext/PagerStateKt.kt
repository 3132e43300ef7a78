package compose.ext

import androidx.compose.foundation.MutatePriority
import i0.b
import k0.a_2
import n40.Q
import n40.g_2
import n40.h_2
import n40.l
import n40.q
import n40.t
import r0.i1_2
import r1.r

suspend fun i1_2.animateOrImmediateScrollToPage(page: Int) {
    try {
        p(page)
    } catch (e: Throwable) {
        // The fallback runs under PreventUserInput priority; only errors from l0 are swallowed.
        b(MutatePriority.PreventUserInput)
        try {
            l0(page)
        } catch (ignored: Throwable) {
            // The jump is best effort; a failure is dropped.
        }
    }
}

internal fun i1_2.currentPageUserInteracted(): g_2<Int> {
    // This flag is shared by the three flows below and is read when each page arrives.
    var isInteracting = false

    val currentPage = r { currentPageValue }

    // Once scrolling has settled for 25 ms the interaction flag is cleared
    val scrollingSync = r { isScrollInProgressValue }
        .q(25L)
        .Q { isInteracting = isInteracting && it }

    // A drag start marks the scroll as driven by the user
    val interactions = F().c()
        .Q { isInteracting = isInteracting || it is a_2.b_2 }

    // The lambda keeps only the page; the other two flows matter for their updates to
    // isInteracting.
    val userInteraction = l(currentPage, scrollingSync, interactions) { page, _, _ -> page }

    // Only pages reached while the user interacted are passed on
    return object : g_2<Int> {
        override suspend fun collect(collector: h_2<Int>) {
            userInteraction.collect(h_2<Int> { page ->
                if (isInteracting) {
                    collector.emit(page)
                }
            })
        }
    }.t()
}

private val i1_2.currentPageValue get() = A()

private val i1_2.isScrollInProgressValue get() = a()
