/*
 * Renders the debug settings menu as two switches and a clickable entry inside a grey rounded
 * column. The stateless overload reads its flags from DebugSettingsMenuState and reports every
 * interaction to a DebugSettingsMenuEventHandler, so it can run without a view model. The stateful
 * overload gets DebugSettingsMenuViewModel through Koin and passes it as both state holder and
 * handler. It also turns the view model's OpenBillingDebugMenu events into the caller's navigation
 * callback.
 */
package app.debug.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources4.R
import app.settings.SettingsDefaults2
import org.koin.androidx.compose.koinViewModel

@Composable
fun DebugSettingsMenuScreen(
    uiState: DebugSettingsMenuState,
    eventHandler: DebugSettingsMenuEventHandler,
) {
    // Padding comes before the background, so the grey rounded area is inset from the screen
    // edges.
    Column(
        modifier = Modifier
            .padding(horizontal = SettingsDefaults2.horizontalPadding())
            .then(SettingsDefaults2.greyRoundedBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The switch is controlled: it shows uiState.forceProdEnv, so a tap only sticks once the
        // handler writes the new value back into the state.
        SettingsDefaults2.settingsMenuItem(
            label = "Force CMS Prod Environment",
            icon = R.drawable.ic_accessibility_item,
            action = {
                Switch(
                    checked = uiState.forceProdEnv,
                    onCheckedChange = eventHandler::onForceProdEnvChanged
                )
            }
        )
        SettingsDefaults2.settingsDivider()
        SettingsDefaults2.settingsMenuItem(
            label = "Bypass Session Recording Lock",
            icon = R.drawable.ic_accessibility_item,
            action = {
                Switch(
                    checked = uiState.bypassSessionLock,
                    onCheckedChange = eventHandler::onBypassSessionLockChanged
                )
            }
        )
        SettingsDefaults2.settingsDivider()
        // This row has no action slot; a tap asks the handler to open billing, and the view model
        // turns that into an event instead of navigating itself.
        SettingsDefaults2.settingsMenuItem(
            label = "Premium State Management",
            icon = R.drawable.ic_sub_emoji,
            onClick = { eventHandler.onOpenBillingDebugMenu() }
        )
    }
}

@Composable
fun DebugSettingsMenuScreen(
    onBillingDebugClick: () -> Unit,
    viewModel: DebugSettingsMenuViewModel = koinViewModel(),
) {
    // Forward one-shot events from the view model to the caller.
    LaunchedEffect(viewModel, onBillingDebugClick) {
        // The loop runs in the effect's coroutine, so it stops when the screen leaves composition
        // and restarts if either key changes.
        for (event in viewModel.events) {
            when (event) {
                DebugSettingsEvent.OpenBillingDebugMenu -> {
                    onBillingDebugClick()
                }

            }
        }
    }

    DebugSettingsMenuScreen(viewModel.uiState, viewModel)
}
