/*
 * Wraps ValuePicker so callers pass (value, label) pairs: the labels are shown, and the index the
 * picker reports is mapped back to its paired value.
 */
package timetosleep

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.modifier.fadingEdge
import kotlinx.collections.immutable.toImmutableList
import widget.ValuePicker

/**
 * selected is an index into items, not a value; with items [(5,"5 min"),(10,"10 min")] and index 1
 * picked, onValueChange gets 10.
 */
@Composable
fun WheelPicker(
    items: List<Pair<Int, String>>,
    selected: Int,
    modifier: Modifier = Modifier,
    onValueChange: (newValue: Int) -> Unit = { _ -> },
) {
    // Labels keep the order of items, so picker indices line up with the pairs.
    val source = items.map { it.second }.toImmutableList()

    ValuePicker(
        items = source,
        modifier = modifier.fadingEdge(0.5f, 0.5f),
        selectedIndex = selected,
        initialOffset = 5,
        itemSize = WheelPickerDefaults.ItemSpacing,
        // The picker reports an index; callers get the value paired with it
        onValueChange = { itemIndex -> onValueChange(items[itemIndex].first) },
    )
}
