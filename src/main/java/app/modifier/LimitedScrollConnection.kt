/*
 * A nested-scroll hook that, while the enabled state is true, uses scrollInRange to take the part
 * of each pre-scroll that would carry the range's boundary item past offset 0. When disabled it
 * takes nothing.
 */
package app.modifier

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class LimitedScrollConnection(
    private val lazyListState: LazyListState,
    private val rangeProvider: () -> IntRange,
    private val enabled: State<Boolean>,
) : NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset = if (enabled.isEnabled) lazyListState.scrollInRange(rangeProvider(), available) else Offset.Zero
}
