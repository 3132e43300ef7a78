/*
 * Callback through which the chart screen reports a tapped bar.
 */
package ixlerex

import app.chart.TrendsChartItem

interface BarClickListener {
    fun onItemClicked(bar: TrendsChartItem)
}
