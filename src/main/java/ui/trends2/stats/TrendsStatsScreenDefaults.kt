/*
 * Fixed sizes for the stats chart, bars and spacing; the content padding puts the 8 dp value on
 * every side.
 */
package ui.trends2.stats

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.trends.TrendsDefaults

data object TrendsStatsScreenDefaults: TrendsDefaults {
    val chartHeight = 190.dp
    val padding = 8.dp
    val barWidth = 132.dp
    val contentPadding = PaddingValues(padding)
}
