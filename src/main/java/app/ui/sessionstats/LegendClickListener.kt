/*
 * Declares a callback that reports a tap on the chart legend.
 */
package app.ui.sessionstats

interface LegendClickListener {
    fun onLegendClicked()
}
