/*
 * Lays out a horizontally scrolling row of equal-width slots that snaps when flung. The public
 * composable measures its constraints, boxContent derives the slot width and side padding, and the
 * LazyRow emits a fixed run of slots, each centring the caller's content for its index. Scroll
 * position lives in the passed-in LazyListState, so callers can read or drive it.
 */
package widget

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun InfiniteHorizontalSelector(
    modifier: Modifier = Modifier,
    itemCount: Int = 5,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    state: LazyListState = InfiniteHorizontalPickerDefaults.rememberInfiniteLazyListState(),
    itemContent: @Composable (Int) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier,
        propagateMinConstraints = false
    ) {
        // Runs inside BoxWithConstraints so that maxWidth is known when the slot width is
        // computed.
        boxContent(itemCount, contentPadding, state, enabled, itemContent)

    }
}


@Composable
private fun BoxWithConstraintsScope.boxContent(
    itemCount: Int,
    contentPadding: PaddingValues,
    state: LazyListState,
    enabled: Boolean,
    itemContent: @Composable (Int) -> Unit
) {
    // Example: maxWidth 300dp with itemCount 5 gives 60dp slots.
    val itemWidth = maxWidth / itemCount
    // With a positive itemCount this equals maxWidth, so 300dp in the example. Otherwise it falls
    // back to maxWidth, or to maxHeight when maxWidth is NaN.
    val scrollDirectScrollableWidth =  if (itemCount > 0) itemWidth * itemCount else maxWidth.takeUnless { it.value.isNaN() } ?: maxHeight

    val scrollWidth = scrollDirectScrollableWidth

    // Extra side padding lets the first and last items reach the centre slot.
    val paddingWidth = (scrollWidth - itemWidth) / 2

    // Shadows the parameter and merges the caller's padding with the side padding. Start and end
    // are resolved against the layout direction, so right-to-left layouts get the same centring.
    val contentPadding = PaddingValues(
        start = contentPadding.calculateStartPadding(LocalLayoutDirection.current) +
                paddingWidth,
        top = contentPadding.calculateTopPadding(),
        end = contentPadding.calculateEndPadding(LocalLayoutDirection.current) +
                paddingWidth,
        bottom = contentPadding.calculateBottomPadding()
    )

    // Fling gestures settle on item boundaries instead of stopping between slots.
    val snappingLayout = rememberSnapFlingBehavior(state)

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        flingBehavior = snappingLayout,
        userScrollEnabled = enabled
    ) {
        lazyRowContent(itemWidth, itemContent)
    }
}


private fun LazyListScope.lazyRowContent(itemWidth: Dp, itemContent: @Composable (Int) -> Unit) {
    // The count is fixed at 1000 whatever itemCount is. Indexes 0 to 999 reach itemContent
    // unchanged, and itemCount only sets the slot width.
    items(1000) { index ->
        lazyItemContent(itemWidth, itemContent, index)
    }
}

@Composable
private fun LazyItemScope.lazyItemContent(itemWidth: Dp, itemContent: @Composable (Int) -> Unit, index: Int) {
    // Fixing the width keeps every slot at exactly itemWidth, which the padding maths assumes.
    Box(
        modifier = Modifier.width(itemWidth),
        contentAlignment = Alignment.Center
    ) {
        itemContent(index)
    }
}
