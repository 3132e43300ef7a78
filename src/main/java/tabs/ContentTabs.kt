package tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import widget.SegmentedControl
import widget.SegmentedControlStyle

/** A row of [tabs] as a segmented control; [tabContent] draws each tab, [onTabSelected] gets the index tapped. */
@Composable
fun <T> ContentTabs(
    onTabSelected: (Int) -> Unit,
    tabs: List<T>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    style: SegmentedControlStyle = remember { SegmentedControlStyle() },
    tabContent: @Composable (index: Int, selected: Boolean) -> Unit,
) = SegmentedControl(onTabSelected, tabs.size, selectedIndex, modifier, style, tabContent)
