/*
 * Renders a collapsible troubleshooting section. A header row asks the listener to toggle
 * expansion, and while the state is expanded the section shows a reload-billing button, the status
 * message and a wrapping row of store and services action buttons. The stateless overload draws
 * only from TroubleshootingUiState and reports taps to TroubleshootingListener, so expansion
 * changes only after the listener updates the state. The second overload takes a view model from
 * Koin, uses it as both state and listener, and forwards its navigation events to the caller.
 */
package troubleshooting

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.caltevex.compose2.spacerHeight
import app.modifier.clickable as themedClickable
import app.resources4.StringRes
import app.settings.SettingsDefaults2
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsProfileTroubleshootingScreen(uiState : TroubleshootingUiState, eventHandler : TroubleshootingListener, modifier : Modifier = Modifier) {
    // animateContentSize animates the height change when the expanded content appears or
    // disappears.
    Column(modifier = modifier.animateContentSize().fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .defaultMinSize(minHeight = spacingLocal.current.minRowHeight)
                .themedClickable(onClick = { eventHandler.onTroubleshootExpandClicked() })
                .padding(spacingLocal.current.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(spacingLocal.current.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringRes.troubleshooting_title),
                modifier = Modifier.weight(1f),
                color = colorsLocal.current.textPrimary,
                style = typographyLocal.current.titleText,
            )

            // Animates from 0 to -180 degrees on expand, which turns the down arrow to point up,
            // and animates back on collapse.
            val angle by animateFloatAsState(
                targetValue = if (uiState.expanded) -180f else 0f,
                label = "expandedIcon"
            )

            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.rotate(angle),
            )
        }

        // Everything below is composed only while expanded, so any state remembered inside this
        // block is discarded on collapse.
        if (uiState.expanded) {

            SettingsDefaults2.settingsDivider()

            Column(modifier = Modifier.padding(spacingLocal.current.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                OutlinedButton(
                    onClick = { eventHandler.onReloadBillingClicked() },
                    content = {
                        Text("Reload billing")
                    }

                )
            }

            // Because it is remembered inside the expanded block, this resets to false, meaning a
            // clipped message, each time the section is expanded again.
            var isChecked by remember { mutableStateOf(false) }

            val toggleChecked: () -> Unit = { isChecked = !isChecked }

            // Tapping the message switches between a clipped and a full-height view
            val clickableModifier = Modifier.themedClickable(onClick = toggleChecked)

            val checkboxModifier = if (isChecked) {
                clickableModifier
            } else {
                // Fixes the text at 40 dp, so longer messages are cut off until tapped.
                clickableModifier.height(40.dp)
            }

            Text(
                modifier = checkboxModifier.fillMaxWidth(),
                text = uiState.message,
                style = typographyLocal.current.bodyText
            )

            spacerHeight(spacingLocal.current.sectionSpacing)

            SettingsDefaults2.settingsDivider()

            // Pairs each button label with the listener call it triggers; it is remembered without
            // keys, so the list is built once per expansion.
            val actionList = remember {listOf(
                "PlayStoreSettings" to { eventHandler.onOpenPlayStoreSettingsClicked() },
                "PlayServicesUpdate" to { eventHandler.onOpenPlayServiceUpdateClicked() },
                "PlayServicesSettings" to { eventHandler.onOpenPlayServiceSettingsClicked() },
            )}

            spacerHeight(spacingLocal.current.sectionSpacing)

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(spacingLocal.current.itemSpacing),
                verticalArrangement = Arrangement.spacedBy(spacingLocal.current.itemSpacing) // Vertical gap between wrapped rows
            ) {
                // Draws one outlined button per pair, labelled with the first element and invoking
                // the second on click; FlowRow wraps buttons onto a new line once they exceed the
                // width.
                actionList.forEach { action ->
                    OutlinedButton(
                        modifier = Modifier,
                        onClick = action.second,
                        content = { Text(action.first) },
                    )
                }
            }
        }
    }
}

/**
 * Overload that supplies state and listener from the view model instead of taking them as
 * parameters.
 */
@Composable
fun SettingsProfileTroubleshootingScreen(
    onNavEvent : (SettingsTarget) -> Unit,
    modifier : Modifier = Modifier,
    viewModel: SettingsProfileTroubleshootingViewModel = koinViewModel()
) {

    // Keyed on viewModel and onNavEvent, so collection restarts if either changes; it runs while
    // this composable stays in composition and hands each event to onNavEvent.
    LaunchedEffect(viewModel, onNavEvent) {
        for (event in viewModel.events) {
            onNavEvent(event)
        }
    }

    // The same view model serves as both the state source and the event listener.
    SettingsProfileTroubleshootingScreen(
        uiState = viewModel.state,
        eventHandler = viewModel,
        modifier = modifier
    )
}
