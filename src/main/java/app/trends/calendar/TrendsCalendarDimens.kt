package app.trends.calendar

import androidx.compose.ui.unit.dp
import app.trends.TrendsFilterFabDefaults
import app.trends.TrendsDefaults

data object TrendsCalendarDimens : TrendsDefaults {
    val fabPadding = 16.dp
    val daySpacing = 4.dp
    val weekdayHeaderMinHeight = 32.dp
    val monthHeaderMinHeight = 48.dp
    val monthStatsSize = 40.dp
    /**
     * Lets the last week scroll clear of the filter button and its padding.
     */
    val listBottomPadding = TrendsFilterFabDefaults.fabSize + fabPadding * 2
}
