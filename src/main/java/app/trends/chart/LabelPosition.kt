/*
 * Pairs a chart label's position with the integer value it shows.
 */
package app.trends.chart

data class LabelPosition(val labelPosition: Int, val labelValue: Int)
