package timetosleep

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.modifier.fadingEdge
import itemsource.toItemSource
import widget.ValuePicker

@Composable
fun WheelPicker(
    items: List<Pair<Int, String>>,
    selected: Int,
    modifier: Modifier = Modifier,
    onValueChange: (newValue: Int) -> Unit = { _ -> },
) {
    // Only the labels go to the picker, so item order must match the index-to-value lookup below.
    val source = items.map { it.second }.toItemSource()

    ValuePicker(
        source = source,
        modifier = modifier.fadingEdge(0.5f, 0.5f),
        selectedIndex = selected,
        visibleRows = 5,
        itemSpacing = WheelPickerDefaults.itemSpacing,
        // The picker reports an index; callers get the value paired with it
        onSelectedIndexChange = { itemIndex -> onValueChange(items[itemIndex].first) },
    )
}
