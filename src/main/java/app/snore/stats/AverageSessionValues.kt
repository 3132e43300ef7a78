/*
 * Holds session averages for snore score, snoring levels and time in bed, plus peak score, all
 * defaulting to zero.
 */
package app.snore.stats

data class AverageSessionValues(
    val averageSnoreScore: Float = 0f,
    val averageAllSnoring: Float = 0f,
    val averageMildSnoring: Float = 0f,
    val averageLoudSnoring: Float = 0f,
    val averageEpicSnoring: Float = 0f,
    val averageTimeInBed: Float = 0f,
    val maxSnoreScore: Float = 0f
)
