package app.chart

/** One smoothed disturbance sample of the disturbances line chart, at a time span in seconds. */
data class DisturbanceLineItem(
    val value: Double,
    val startDate: Long,
    val endDate: Long,
)
