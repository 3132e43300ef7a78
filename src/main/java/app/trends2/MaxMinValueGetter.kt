package app.trends2

/** Scales the chart data's largest and smallest values to the y axis' top and bottom. */
interface MaxMinValueGetter {
    fun scaleMax(maxValue: Float): Float

    fun scaleMin(minValue: Float): Float
}
