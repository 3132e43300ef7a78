/*
 * Draws the remote config screen: a two-tab row above a scrollable list of key and value rows. The
 * screen reads everything from RemoteConfigUiState, whose Compose-backed properties cause
 * recomposition when they are set. Tab taps go out through the event handler, while row taps write
 * selectedIndex on the state directly. When tabIndex is 0, the screen also shows a reload button,
 * a spinner while loading and the status text, and it lists defaultItems. Any other tab index
 * lists items.
 */
package remoteconfig

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.modifier.clickable
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import androidx.compose.foundation.layout.systemBarsPadding
import util.isNotLastIndex

@Composable
fun RemoteConfigScreen(uiState: RemoteConfigUiState, eventHandler: RemoteConfigEventHandler) {
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
    ) {
        val firebaseTab = "Firebase"
        val defaultTab = "Defaults"

        // The highlighted tab comes from uiState.tabIndex, so a tap shows no change until that
        // value is updated.
        TabRow(selectedTabIndex = uiState.tabIndex, modifier = Modifier.fillMaxWidth()) {
            // The labels are remembered so the list is built only once. Their order makes index 0
            // Firebase and index 1 Defaults, and the tabIndex == 0 checks below rely on that
            // order.
            remember { listOf(firebaseTab, defaultTab) }.forEachIndexed { index, tab ->
                Tab(
                    selected = index == uiState.tabIndex,
                    onClick = { dispatchTabSelected(eventHandler, index) },
                    modifier = Modifier.minimumInteractiveComponentSize(),
                ) {
                    TabLabel(tab)
                }
            }
        }

        if (uiState.tabIndex == 0) {
            Row(horizontalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.itemSpacing)) {
                Button(onClick = { eventHandler.onReloadClicked() }, content = RemoteConfigComposables.reloadButtonLambda)
                if (uiState.loading) CircularProgressIndicator()
            }
            Text(uiState.statusText)
        }
        // For example, tabIndex 0 shows defaultItems, and tabIndex 1 shows items.
        val items = if (uiState.tabIndex == 0) uiState.defaultItems else uiState.items
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            items.forEachIndexed { index, item ->
                val (key, value) = item
                // Tapping a row toggles its expansion. With selectedIndex at -1, tapping row 2
                // sets it to 2, and tapping row 2 again sets it back to -1.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onTabSelected(uiState, index) }
                        .padding(
                            horizontal = LocalAppDimensions.current.horizontalPadding,
                            vertical = LocalAppDimensions.current.verticalPadding,
                        )
                ) {
                    Text(
                        key,
                        color = LocalAppColors.current.keyTextColor,
                        style = LocalAppTypography.current.keyTextStyle,
                    )
                    // The selected row shows its full value, and every other row is cut to two
                    // lines with an ellipsis.
                    Text(
                        value,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (index == uiState.selectedIndex) Int.MAX_VALUE else 2,
                        style = LocalAppTypography.current.valueTextStyle,
                    )
                }
                if (items.isNotLastIndex(index)) {
                    HorizontalDivider()
                }
            }
        }
    }
}

// Expands the tapped row, or collapses it when it is already expanded.
private fun onTabSelected(uiState: RemoteConfigUiState, index: Int) {
    // -1 matches no row index, so every row collapses to two lines.
    uiState.selectedIndex = if (uiState.selectedIndex == index) -1 else index
}

/**
 * The screen never sets tabIndex itself and leaves that to the handler.
 */
private fun dispatchTabSelected(eventHandler: RemoteConfigEventHandler, index: Int) {
    eventHandler.selectTab(index)
}

@Composable
private fun TabLabel(label: String) {
    Text(label)
}
