/*
 * Draws the trends statistics from TrendsStatsViewModel's uiState, collected as Compose state, and
 * sends each user action back to the view model through a method reference. One-off events come
 * from the view model's popupEvents and are handled in a LaunchedEffect: a filter update calls
 * onOpenFilter, and a purchase navigates to the purchase screen. While loading, a placeholder
 * takes the place of the chart and the stat rows. The upgrade button, info popup, explanation
 * sheet and session list sheet each appear only while their uiState field asks for them.
 */
package ui.trends2.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.modifier.clickable
import app.navigation.rememberNavController
import app.trends.LoadingTrendsStats
import app.trends.TrendsFilterFloatingActionButton
import app.trends2.list.TrendsSessionListBottomSheet
import app.ui.buttons.UpgradeButton
import com.lanvolio.app.R
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.telrirel.BreathingInfoBottomSheetContent
import com.lanvolio.app.ui.trends2.TrendsInfoPopup
import com.lanvolio.app.ui.trends2.TrendsStatsChart
import com.lanvolio.app.ui.trends2.TrendsStatsData
import org.koin.androidx.compose.koinViewModel

/**
 * The trends tab's statistics: the selected metric's chart above its stat items. [onOpenFilter]
 * opens the filter when the view model asks for it (as the calendar screen does).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrendsStatsScreen(onOpenFilter: () -> Unit, contentPadding: PaddingValues = PaddingValues()) {
    // The view model comes from Koin, and uiState is read through a delegate, so each new state
    // recomposes the screen.
    val viewModel: TrendsStatsViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsState()
    val navController: NavController = rememberNavController()

    // Keyed on onOpenFilter and the view model, so the loop restarts if either changes; each
    // received event is acted on once here, for as long as the screen stays composed.
    LaunchedEffect(onOpenFilter, viewModel) {
        for (event in viewModel.popupEvents) {
            when (event) {
                is StatsEvent.UpdateFilter -> onOpenFilter()
                // PurchaseOrigin.Trends tells the purchase screen that it was opened from the
                // trends tab.
                StatsEvent.Purchase -> navController.navigate(AppNavToken.Purchase(PurchaseOrigin.Trends))
            }
        }
    }

    val defaults = TrendsStatsScreenDefaults
    // The caller's contentPadding applies first and the screen's own padding inside it; children
    // are spaced by defaults.padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(contentPadding).padding(defaults.contentPadding),
        verticalArrangement = Arrangement.spacedBy(defaults.padding),
    ) {
        // While loading, only the placeholder shows; the chart, its buttons and the stat rows wait
        // for data.
        if (uiState.loading) {
            LoadingTrendsStats(Modifier.fillMaxWidth())
        } else {
            // The box stacks the chart with the info button in its top-end corner and the filter
            // button, given filterActive, in its bottom-end corner.
            Box(modifier = Modifier.fillMaxWidth().height(defaults.chartHeight)) {
                TrendsStatsChart(uiState.statsData.chart, Modifier.fillMaxSize())
                IconButton(onClick = viewModel::onChartInfoClick, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
                TrendsFilterFloatingActionButton(uiState.filterActive, viewModel::openFilter, Modifier.align(Alignment.BottomEnd))
            }
            // One row per stat, in the list's order; each row hands its click token to
            // onItemClicked.
            uiState.statsData.stats.forEach { item -> StatsItem(item, viewModel::onItemClicked) }
        }
        // This sits outside the loading branch, so the upgrade button can show while the stats
        // still load.
        if (uiState.upgradeButtonVisible) {
            UpgradeButton(viewModel::onPurchaseClick, stringResource(R.string.upgrade_button), Modifier.fillMaxWidth())
        }
    }

    // Dismissing the popup resets the filters, and its read-more hands the popup back through
    // onInfoPopupUpdate.
    uiState.infoPopup?.let { popup ->
        TrendsInfoPopup(popup, onDismissClick = viewModel::resetFilters, onReadMoreClick = { viewModel.onInfoPopupUpdate(popup) })
    }
    // A popup's read-more opens the metric's explanation sheet.
    uiState.breathingInfo?.let { type ->
        ModalBottomSheet(onDismissRequest = viewModel::dismissInfoPopup) { BreathingInfoBottomSheetContent(type) }
    }
    // The session list sheet stays while sessionListVisible is true; its dismissal calls
    // clearDetails.
    if (uiState.sessionListVisible) {
        TrendsSessionListBottomSheet(onDismissRequest = viewModel::clearDetails)
    }
}

/** One stat: its icon, title and value; an item with a click token reports it when tapped. */
@Composable
private fun StatsItem(item: TrendsStatsData.Item, onClick: (TrendsStatsData.Item.ItemType) -> Unit) {
    // An item without a click token gets a disabled clickable, so tapping it does nothing; the
    // lambda checks the token again before reporting it.
    val token = item.clickToken
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = token != null, onClick = { token?.let(onClick) }),
        horizontalArrangement = Arrangement.spacedBy(TrendsStatsScreenDefaults.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(item.iconResId), contentDescription = null)
        // With no title, no child takes the weight, so the icon and the value sit together at the
        // start of the row.
        item.titleResId?.let { Text(stringResource(it), modifier = Modifier.weight(1f)) }
        Text(item.value.resolve())
    }
}
