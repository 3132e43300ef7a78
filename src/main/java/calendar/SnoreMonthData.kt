/*
 * Monthly snore averages over enabled sessions, plus average minutes per enabled day.
 */
package calendar

data class SnoreMonthData(
    val intensity: Float,
    val mildPercent: Float,
    val loudPercent: Float,
    val epicPercent: Float,
    val averageMinutesInBed: Int
)
