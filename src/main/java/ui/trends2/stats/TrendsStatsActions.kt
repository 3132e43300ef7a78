/*
 * User actions from the stats screen; the view model implements them by updating its UI state or
 * sending events.
 */
package ui.trends2.stats

import com.lanvolio.app.ui.trends2.InfoPopupModel
import com.lanvolio.app.ui.trends2.TrendsStatsData

internal interface TrendsStatsActions {
    fun openFilter()
    fun onChartInfoClick()
    fun resetFilters()
    fun onInfoPopupUpdate(popup: InfoPopupModel)
    fun onItemClicked(item: TrendsStatsData.Item.ItemType)
    fun onPurchaseClick()
}
