/*
 * Renders a snapping LazyColumn of a fixed 1000 items and reports the selected item index through
 * onSelectionChange. A single effect collects a flow built from the list state and ignores each
 * emitted value. On each emission it re-reads the closest item index from the state, drops -1 and
 * suppresses repeats before invoking the callback.
 */
package widget

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import compose.ext.closestItemIndex
import compose.ext.flowCenterItemIndexAndOffset
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

@Composable
fun InfiniteLazyColumn(
    onSelectionChange: (index: Int) -> Unit,
    state: LazyListState,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    userScrollEnabled: Boolean = true,
    itemContent: @Composable
        LazyItemScope.(page: Int) -> Unit
) {

    val currentState by rememberUpdatedState(state)
    // These wrappers let the long-lived effect read the newest state and callback without
    // restarting its collection.
    val currentOnSelectionChange by rememberUpdatedState(onSelectionChange)


    // Reports the index of the centered item each time it changes.
    LaunchedEffect(Unit) {
        currentState.flowCenterItemIndexAndOffset()
            .map {
                // The emitted value is discarded, and the index is queried from the state again on
                // each emission.
                currentState.closestItemIndex()
            }
            .filter { it != -1 }
            .distinctUntilChanged()
            .collect {
                // Reached only for a new index that is not -1, so scrolling within one item gives
                // no repeated calls.
                currentOnSelectionChange(it)
            }
    }


    // The same state feeds the list and the snap fling behavior, so flings settle on the item the
    // effect then reports. The item count is fixed at 1000, so itemContent receives pages 0 to
    // 999.
    LazyColumn(
        modifier,
        state = currentState,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalArrangement = Arrangement.Top,
        flingBehavior = rememberSnapFlingBehavior(currentState),
        userScrollEnabled = userScrollEnabled,
        content = {
            items(1000, itemContent = itemContent)
        })


}
