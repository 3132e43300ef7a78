/*
 * Immutable snapshot of the stats screen; every field defaults to empty or off, and the view model
 * replaces the whole state with a copy on each change.
 */
package ui.trends2.stats

import com.lanvolio.app.ui.telrirel.BreathingInfoType
import com.lanvolio.app.ui.trends2.InfoPopupModel
import com.lanvolio.app.ui.trends2.TrendsStatsData
import app.trends.TrendsChartSelection

internal data class TrendsStatsUiState(
    val statsData: TrendsStatsData = TrendsStatsData.DEFAULT,
    val chartSelection: TrendsChartSelection? = null,
    val loading: Boolean = false,
    val filterActive: Boolean = false,
    val sessionListVisible: Boolean = false,
    val infoPopup: InfoPopupModel? = null,
    val breathingInfo: BreathingInfoType? = null,
    val chartNameResId: Int? = null,
    val demoData: Boolean = false,
    val upgradeButtonVisible: Boolean = false,
) {
    /**
     * Set when the object is built, so each copy with a new demoData recomputes it.
     */
    val realData = !demoData
}
