/*
 * Sizing constants for calendar stats rows, added to the shared TrendsDefaults.
 */
package app.trends.calendarstats

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.trends.TrendsDefaults

object CalendarStatsStyle : TrendsDefaults {

    val touchTargetSize: Dp = 48.dp
    val itemSpacing: Dp = 4.dp
}
