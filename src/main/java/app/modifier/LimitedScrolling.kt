/*
 * Keeps a lazy list's vertical scrolling within an index range. The modifier installs a
 * LimitedScrollConnection, whose pre-scroll calls scrollInRange to consume any delta that would
 * move the range's first or last visible item beyond offset 0.
 */
package app.modifier

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.nestedScroll

internal fun LazyListState.scrollInRange(
    range: IntRange,
    communicated: Offset,
): Offset {
    // Result is unused; a non-vertical scroll falls through and yields a zero offset below.
    if (!communicated.isScrollingVertically) Offset.Zero
    
    val layoutInfo = layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    
    // Upward deltas check the range's first item and downward ones check its last; if that item is
    // not visible, nothing is consumed.
    val boundaryItem = when {
        communicated.isScrollingUp -> visibleItems.find { it.index == range.first }
        else -> visibleItems.findLast { it.index == range.last }
    }
    
    return boundaryItem?.let { item ->
        val deniedCommunication = (item.offset + communicated.y).let { denied ->
            when {
                communicated.isScrollingUp && denied > 0 -> denied
                communicated.isScrollingDown && denied < 0 -> denied
                else -> 0f
            }
        }
        
        Offset(0f, deniedCommunication)
    } ?: Offset(0f, 0f)
}

private val Offset.isScrollingUp: Boolean get() = y > 0f

private val Offset.isScrollingDown: Boolean get() = y < 0f

private val Offset.isScrollingVertically: Boolean get() = y != 0f

fun Modifier.limitedVerticalScrolling(
    range: () -> IntRange,
    state: LazyListState,
    enabled: Boolean = true,
): Modifier = composed { applyLimitedScrolling(enabled, state, range) }

@Composable
private fun Modifier.applyLimitedScrolling(
    enabled: Boolean,
    state: LazyListState,
    rangeProvider: () -> IntRange,
): Modifier {
    // Lets the connection read the latest enabled value at scroll time.
    val updatedEnabled = rememberUpdatedState(enabled)
    return this.nestedScroll(LimitedScrollConnection(state, rangeProvider, updatedEnabled))
}

internal inline val State<Boolean>.isEnabled get() = value
