package pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/** The page the pager has settled on, emitted at once and after each scroll that ends on a page. */
fun PagerState.settledPages(): Flow<Int> = snapshotFlow { settledPage }

/** Jumps to [page] when the pager has it; a page outside 0 until pageCount is left alone. */
suspend fun PagerState.scrollToPageSafely(page: Int) {
    if (page in 0 until pageCount) scrollToPage(page)
}
