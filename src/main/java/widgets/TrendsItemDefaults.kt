package widgets

import androidx.compose.ui.unit.dp

/** Sizes of the trends stat items. */
data object TrendsItemDefaults {
    /** The dot that marks a stat item. */
    val indicatorSize = 8.dp
}
