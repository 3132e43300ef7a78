/*
 * Shows trend categories as a horizontal row of circular icons and reports the one at the center.
 * An effect keyed on the list state watches the centered index and passes the matching category to
 * the caller, skipping the first value. Tapping an icon only scrolls it to the center, so taps
 * reach the caller through that same flow. A ring drawn over the middle slot marks the selection.
 */
package app.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import compose.ext.animateOrImmediateScrollToIndex
import compose.ext.flowCenterItemIndex
import app.modifier.clickable as rippleClickable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import scroll.effects.LazyRowScrollEffects
import util.getCyclic
import widget.InfiniteHorizontalPickerDefaults
import widget.InfiniteHorizontalSelector
import com.lanvolio.app.widget.TrendsCategory

/**
 * The caller may pass its own list state to drive or observe scrolling. Otherwise the picker
 * defaults supply one.
 */
@Composable
fun TrendsCategorySelector(
    onSelectionChange: (category: TrendsCategory) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = InfiniteHorizontalPickerDefaults.rememberInfiniteLazyListState(),
    userScrollEnabled: Boolean = true
) {
    // Unqualified names such as contentPadding, circleSize and filletedHourglassShape resolve from
    // this defaults object.
    with(TrendsCategorySelectorDefaults) {
        val categories = remember { TrendsCategory.entries }
        val coroutineScope = rememberCoroutineScope()
        // The effect below restarts only when listState changes. Reading the callback through this
        // state lets it call the newest lambda without restarting the collection.
        val onSelectionChangeState = rememberUpdatedState(onSelectionChange)

        LaunchedEffect(listState) {
            listState.flowCenterItemIndex()
                // Ignore the first emitted index
                .drop(1)
                .collectLatest {
                    // collectLatest cancels a callback that is still running when a new center
                    // index arrives. getCyclic turns the row index into a category entry.
                    onSelectionChangeState.value.invoke(categories.getCyclic(it))
                }
        }

        // Center alignment together with matchParentSize lets the ring box below sit over the
        // middle of the selector. It is declared after the selector, so it draws on top.
        Box(contentAlignment = Alignment.Center) {
            InfiniteHorizontalSelector(
                state = listState,
                contentPadding = contentPadding,
                enabled = userScrollEnabled,
                modifier = modifier
                    .background(
                        color = backgroundColor,
                        shape = filletedHourglassShape
                    )
                    .clip(filletedHourglassShape),
            ) { index ->

                LazyRowScrollEffects(state = listState) {
                    Image(
                        modifier = Modifier
                            .size(circleSize)
                            .rippleClickable(rippleBounded = false, color = Color.Unspecified) {
                                // Scrolling suspends, so it runs in the composition's coroutine
                                // scope. The new center then fires onSelectionChange through the
                                // effect above.
                                coroutineScope.launch {
                                    listState.animateOrImmediateScrollToIndex(index = index)
                                }
                            }
                            .withSelectorEffects(this@LazyRowScrollEffects, index)
                            .clip(CircleShape),
                        painter = painterResource(id = categories.getCyclic(index).iconResId),
                        contentDescription = null
                    )
                }
            }

            // Selection ring drawn over the centered slot
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .aspectRatio(1f, matchHeightConstraintsFirst = true)
                    .padding(circlePadding)
                    .border(border = selectedCircleBorder, shape = CircleShape)
                    .background(color = selectedCircleBackground, shape = CircleShape)
            )
        }
    }
}
