package ixlerex

import app.chart.IxleRexItem

/**
 * Receives the bar the user tapped; IxleRexViewModel implements it.
 */
interface BarClickListener {
    fun onItemClicked(bar: IxleRexItem)
}
