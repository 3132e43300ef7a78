/*
 * Holds averaged intensity, category percentages, snore percent and time in bed.
 */
package app.filter

data class AverageValues(
    val intensity: Float,
    val mildPercent: Float,
    val loudPercent: Float,
    val epicPercent: Float,
    val snorePercent: Int,
    val timeInBed: Long
)
