package app.chart

/**
 * A disturbance value covering the period from [startDate] to [endDate].
 */
data class DisturbancesLineItem(
    val value: Double,
    val startDate: Long,
    val endDate: Long,
)
