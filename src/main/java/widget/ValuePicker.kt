package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.times
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import kotlinx.collections.immutable.ImmutableList
import compose.ext.animateOrImmediateScrollToIndex
import compose.ext.dpToPx
import compose.ext.flowCenterItemIndex

/**
 * `ValuePicker` is a Composable function which lets you choose a value from a list of items by scrolling.
 *
 * @param items the source of values to choose from.
 * @param modifier The [Modifier] to be applied to the picker.
 * @param selectedIndex Index of the item the list is scrolled to; the list scrolls again whenever it changes.
 * @param initialOffset Number of items the picker is tall. A negative value uses the available height.
 * @param itemSize Height of a single item.
 * @param isEnabled Whether the user can scroll the list.
 * @param onValueChange Called with the index of the item at the centre of the list.
 * @param selectionContent Content drawn over the list to mark the selection. By default a [DefaultSelectionBox].
 * @param itemContent Content of a single list item.
 */
@Composable
fun <T> ValuePicker(
    items: ImmutableList<T>,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    initialOffset: Int = -1,
    itemSize: Dp = SegmentedControlTokens.itemSize,
    isEnabled: Boolean = true,
    onValueChange: (Int) -> Unit = {_ -> },
    selectionContent: @Composable BoxScope.() -> Unit = { DefaultSelectionBox(height = itemSize) },
    itemContent: @Composable (index: Int, item: T) -> Unit = { index, item ->
        DefaultValuePickerItem(index = index, item = item, height = itemSize)
    },
) {
    // Keeps the latest callback for the collector started below, so a new onValueChange does not
    // restart the scroll or the collection.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    BoxWithConstraints(modifier = modifier) {
        val hasFixedHeight = initialOffset >= 0
        // A non-negative initialOffset fixes the height to that many items, e.g. 5 × 40.dp =
        // 200.dp; otherwise the max height is used, or the min height (at least one item) if the
        // max is unbounded.
        val listHeight = if (hasFixedHeight) initialOffset * itemSize else if (constraints.hasBoundedHeight) maxHeight else minHeight.coerceAtLeast(itemSize)
        // space above and below the list so that the first and last items can reach the centre
        val padding = (listHeight - itemSize) / 2
        // These arguments only apply on first composition; later changes to selectedIndex are
        // handled by the effect on selectedIndex.
        val listState = rememberLazyListState(
            selectedIndex,
            dpToPx(padding, LocalDensity.current).roundToInt()
        )
        // Restarts whenever items changes. The index is clamped to 0..size-1, and to 0 for an
        // empty list. The centre index is reported only after this scroll finishes.
        LaunchedEffect(items){
            // The scroll on selectedIndex below may cut this animation short; it then jumps, so the
            // collection still starts.
            listState.animateOrImmediateScrollToIndex(
                selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))
            )
            listState.flowCenterItemIndex()
                .collect { index -> currentOnValueChange(index) }
        }
        // Jumps without animation, and also runs on first composition.
        LaunchedEffect(selectedIndex) {
            listState.scrollToItem(selectedIndex)
        }
        // With no fixed height, the list takes its size from the surrounding constraints, or
        // listHeight where they are unbounded.
        LazyColumn (
            modifier = if (hasFixedHeight || !constraints.hasBoundedHeight) Modifier.height(listHeight) else Modifier,
            state = listState,
            contentPadding = PaddingValues(vertical = padding),
            flingBehavior = rememberSnapFlingBehavior(listState),
            userScrollEnabled = isEnabled,
        ){
            items(items.size) { index ->
                itemContent(index, items[index])
            }
        }
        // Drawn after the list so it sits on top of it.
        selectionContent()
    }
}

@Composable
private fun BoxScope.DefaultSelectionBox(
    height: Dp,
) {
    Box(
        modifier = Modifier
            .width(SegmentedControlTokens.selectionWidth)
            .height(height)
            .background(
                shape = SegmentedControlTokens.selectionShape,
                color = SegmentedControlTokens.selectionColor
            )
            .align(Alignment.Center)
    )
}

@Composable
private fun <T> DefaultValuePickerItem(
    index: Int,
    item: T?,
    height: Dp
) {
    // A null item is shown as empty text.
    val text = item?.toString() ?: ""
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .wrapContentHeight(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    )
}
