/*
 * Holds a start angle and a sweep angle for one arc.
 */
package app.chart

data class TimeRangeAngles(val startAngle: Float, val sweepAngle: Float)
