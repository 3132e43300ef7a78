/*
 * Pairs a day number with an exercise count for that day.
 */
package app.snore.models

data class GalvoNiaData(
    val dayNumber: Long,
    val exerciseCount: Int
)
