/*
 * Callbacks a chart page fires for clicks, exploring-mode changes and offset changes.
 */
package app.dradanix

interface ChartPageActions {
    fun onChartClick()
    fun onExploringChanged(isExploring: Boolean)
    fun onOffsetChanged(offset: Long)
}
