/*
 * Creates a remembered LazyListState that starts 500 items past the requested index; for example,
 * index 3 starts at item 503.
 */
package widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

data object InfiniteHorizontalPickerDefaults {
    const val DefaultIndex: Int = 0

    @Composable
    fun rememberInfiniteLazyListState(index: Int = DefaultIndex): LazyListState {
        val startIndex = index + 500
        return rememberLazyListState(startIndex)
    }
}
