package compose.ext

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.interaction.DragInteraction
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

suspend fun PagerState.animateOrImmediateScrollToPage(page: Int) {
    try {
        animateScrollToPage(page)
    } catch (e: Throwable) {
        // The fallback runs under PreventUserInput priority; only errors from l0 are swallowed.
        stopScroll(MutatePriority.PreventUserInput)
        try {
            scrollToPage(page)
        } catch (ignored: Throwable) {
            // The jump is best effort; a failure is dropped.
        }
    }
}

internal fun PagerState.currentPageUserInteracted(): Flow<Int> {
    // This flag is shared by the three flows below and is read when each page arrives.
    var isInteracting = false

    val currentPage = snapshotFlow { currentPageValue }

    // Once scrolling has settled for 25 ms the interaction flag is cleared
    val scrollingSync = snapshotFlow { isScrollInProgressValue }
        .debounce(25L)
        .onEach { isInteracting = isInteracting && it }

    // A drag start marks the scroll as driven by the user
    val interactions = interactionSource.interactions
        .onEach { isInteracting = isInteracting || it is DragInteraction.Start }

    // The lambda keeps only the page; the other two flows matter for their updates to
    // isInteracting.
    val userInteraction = combine(currentPage, scrollingSync, interactions) { page, _, _ -> page }

    // Only pages reached while the user interacted are passed on
    return object : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            userInteraction.collect(FlowCollector<Int> { page ->
                if (isInteracting) {
                    collector.emit(page)
                }
            })
        }
    }.distinctUntilChanged()
}

private val PagerState.currentPageValue get() = currentPage

private val PagerState.isScrollInProgressValue get() = isScrollInProgress
