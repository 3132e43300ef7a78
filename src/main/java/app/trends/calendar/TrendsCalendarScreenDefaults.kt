package app.trends.calendar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.trends.TrendsDefaults

/**
 * Layout defaults for the trends calendar screen.
 */
data object TrendsCalendarScreenDefaults : TrendsDefaults {

    val screenHorizontalPadding: Dp = 32.dp
    val dayCellSize: Dp = 56.dp
    val monthRowHeight: Dp = 40.dp
    /**
     * Added on both sides of a day cell, so changing it moves dayCellSlotSize by twice that
     * amount.
     */
    val cellSpacing: Dp = 16.dp
    val dayCellSlotSize: Dp = dayCellSize + (cellSpacing * 2)   // 88dp: day cell plus spacing on each side

    val dividerWidth: Dp = 1.dp
}
