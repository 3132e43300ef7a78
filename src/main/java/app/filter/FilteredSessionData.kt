/*
 * Carries the filtered session count against the total, the filtered and unfiltered AverageValues,
 * and the min and max of each snore metric and of time in bed.
 */
package app.filter

data class FilteredSessionData(
    val numSessions: Int,
    val totalSessions: Int,
    val filteredSnoreScore: AverageValues,
    val unfilteredSnoreScore: AverageValues,
    val maxSnoreScore: Float,
    val minSnoreScore: Float,
    val maxSnorePecent: Float,
    val minSnorePercent: Float,
    val maxLoudPercent: Float,
    val minLoudPercent: Float,
    val maxEpicPercent: Float,
    val minEpicPercent: Float,
    val longestTimeInBed: Long,
    val shortestTimeInBed: Long
)
