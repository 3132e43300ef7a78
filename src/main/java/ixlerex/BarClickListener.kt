package ixlerex

import app.chart.IxleRexBar

/**
 * Receives the bar the user tapped; IxleRexViewModel implements it.
 */
interface BarClickListener {
    fun onItemClicked(bar: IxleRexBar)
}
