/*
 * Holds one chart bar's values plus a mutable snore score, and is open for subclassing.
 */
package app.trends.chart

open class ChartBar(
    val chartBarValues: List<Float>,
    var snoreScore: Float
)
