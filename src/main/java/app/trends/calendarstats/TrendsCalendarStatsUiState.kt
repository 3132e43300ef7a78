/*
 * Immutable state for the monthly calendar stats screen: a title, ordered rows that each show
 * either a labelled value or labelled icons, and an empty flag.
 */
package app.trends.calendarstats

import app.text.ref.TextRef
import app.text.ref.ofString

data class TrendsCalendarStatsUiState(
    val title: TextRef = ofString(""),
    val rows: List<Row> = emptyList(),
    val isEmpty: Boolean = false,
) {
    sealed interface Row {
        data class Stat(
            val titleResId: Int,
            val value: TextRef,
            val improvement: Boolean? = null,
        ) : Row

        data class Tags(
            val titleResId: Int,
            val iconResIds: List<Int>,
        ) : Row
    }
}
