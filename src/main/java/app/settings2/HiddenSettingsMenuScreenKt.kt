/*
 * Renders a hidden developer settings screen in Compose, built from reusable dropdown rows and
 * plain menu rows grouped into three sections. The stateful entry point gets a view model from
 * Koin, forwards each navigation event it emits to the caller, and hands its state and itself to a
 * stateless overload that draws everything. Every control reads its current value from
 * SettingsState and reports changes only through HiddenSettingsMenuEventHandler, so the screen
 * changes only after the handler produces a new state. While the state reports loading, a blocking
 * progress dialog is drawn on top of the menu.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.SettingsDefaults2
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.resources4.DrawableIds
import app.resources4.PluralIds
import app.resources4.StringRes
import org.koin.androidx.compose.koinViewModel

/**
 * Generic dropdown whose anchor is any composable supplied by the caller; it owns only the open or
 * closed flag and leaves the chosen value to the caller through onItemSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> SettingsMenuDropDown(
    items: List<T>,
    onItemSelected: (T) -> Unit,
    itemContent: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Plain remember, so the menu closes again whenever this call site leaves composition or the
    // activity is recreated.
    var expanded by remember { mutableStateOf(false) }

    // Taps on the anchor come back through onExpandedChange, which is the only path that opens the
    // menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier
    ) {
        // Anchor that opens the menu when tapped
        Box(
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable)
        ) {
            // The caller's content is the tap target, so the whole row opens the menu rather than
            // a separate arrow button.
            content()
        }

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // One menu row per list element in list order; an empty list opens an empty menu.
            for (item in items) {
                // The selection is reported before the menu closes, so the handler runs even
                // though the menu disappears in the same click.
                DropdownMenuItem(
                    text = { itemContent(item) },
                    onClick = {
                        onItemSelected(item)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Adapts SettingsMenuDropDown to a titled settings row with the current value as trailing text;
 * itemContent returns a String here and is wrapped in bodyLarge Text for each menu entry.
 */
@Composable
fun <T> SettingsMenuDropDownItem(
    items: List<T>,
    onItemSelected: (T) -> Unit,
    itemContent: @Composable (T) -> String,
    title: String,
    value: String?,
    modifier: Modifier = Modifier,
    valueWeight: Float? = null,
    icon: Int? = DrawableIds.defaultItemIcon
) {
    SettingsMenuDropDown(
        items = items,
        onItemSelected = onItemSelected,
        itemContent = { item ->
            Text(
                text = itemContent(item),
                style = typographyLocal.current.bodyLarge
            )
        },
        modifier = modifier,
    ) {
        SettingsDefaults2.settingsMenuItem(
            title = title,
            icon = icon,
        ) {
            // A null value leaves the trailing slot empty but keeps the row tappable.
            if (value != null) {
                // When valueWeight is given, the value takes a weighted share of the remaining
                // space instead of its natural width.
                Text(
                    text = value,
                    modifier = if (valueWeight != null) Modifier.weight(valueWeight) else Modifier,
                    color = spacingLocal.current.secondaryTextColor,
                    style = typographyLocal.current.bodyMedium
                )
            }
        }

    }
}

/**
 * Stateful entry point: the default argument resolves the view model through Koin, and navigation
 * is done by the caller, not by this screen.
 */
@Composable
fun HiddenSettingsMenuScreen(
    navigateTo: (HiddenSettingsAction) -> Unit,
    viewModel: HiddenSettingsMenuViewModel = koinViewModel<HiddenSettingsMenuViewModel>(),
) {

    // Keyed on both arguments, so the loop restarts if either changes and is cancelled when the
    // screen leaves composition; each event is passed to navigateTo in the order received.
    LaunchedEffect(viewModel, navigateTo) {
        for (event in viewModel.events) {
            navigateTo(event)
        }
    }

    // The view model itself serves as the event handler, so every control callback below goes
    // straight to it.
    HiddenSettingsMenuScreen(
        uiState = viewModel.state,
        eventHandler = viewModel
    )
}

/**
 * Stateless overload that can be driven by any SettingsState and handler pair.
 */
@Composable
fun HiddenSettingsMenuScreen(
    uiState: SettingsState,
    eventHandler: HiddenSettingsMenuEventHandler,
) {
    // The dialog is added alongside the menu rather than replacing it, and it goes away only when
    // isLoading turns false.
    if (uiState.isLoading) {
        PleaseWaitDialog()
    }

    Column(
        modifier = Modifier.padding(horizontal = SettingsDefaults2.horizontalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsDefaults2.settingsMenuSection(
            title = "Hidden Settings"
        ) {
            // Options are Ints, each passed to the plural resource as both the quantity and the
            // format argument, so 1 and 3 can pick different plural forms; the current value is
            // taken from uiState.sampleRate.
            SettingsMenuDropDownItem(
                items = uiState.delayOptions,
                onItemSelected = eventHandler::onBufferCountSelected,
                itemContent = { count ->
                    pluralStringResource(PluralIds.bufferCount, count, count)
                },
                title = stringResource(StringRes.bufferCountTitle),
                value = pluralStringResource(PluralIds.bufferCount, uiState.sampleRate, uiState.sampleRate),
                icon = DrawableIds.bufferCountIcon
            )
            // Dividers sit only between rows, never after the last row of a section.
            SettingsDefaults2.settingsMenuDivider()

            // These rows only notify the handler; any resulting screen change reaches the caller
            // through the events loop above.
            SettingsDefaults2.settingsMenuItem(
                title = "Data generator",
                onClick = eventHandler::onDataGeneratorClicked,
                icon = DrawableIds.defaultItemIcon
            )
            SettingsDefaults2.settingsMenuDivider()
            SettingsDefaults2.settingsMenuItem(
                title = "Imex Data",
                onClick = eventHandler::onImexDataClicked,
                icon = DrawableIds.defaultItemIcon
            )
            SettingsDefaults2.settingsMenuDivider()
            SettingsDefaults2.settingsMenuItem(
                title = "Manual tests",
                onClick = eventHandler::onManualTestsClicked,
                icon = DrawableIds.manualTestsIcon
            )
            SettingsDefaults2.settingsMenuDivider()
            SettingsDefaults2.settingsMenuItem(
                title = "Test Data",
                onClick = eventHandler::onTestDataClicked,
                icon = DrawableIds.defaultItemIcon
            )
            SettingsDefaults2.settingsMenuDivider()
            // The label reads as cleanup tasks, but the click is wired to onRunStartupTasks.
            SettingsDefaults2.settingsMenuItem(
                title = "Force run cleanup tasks",
                onClick = eventHandler::onRunStartupTasks,
                icon = DrawableIds.cleanupTasksIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            // Both the menu entries and the current value are shown through each locator's titleId
            // string resource.
            SettingsMenuDropDownItem(
                items = uiState.locatorOptions,
                onItemSelected = eventHandler::onCountrySelected,
                itemContent = { locator ->
                    stringResource(locator.titleId)
                },
                title = "User country:",
                value = stringResource(uiState.locator.titleId),
                icon = DrawableIds.countryIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            // Battery levels are shown with toString; passing valueWeight as null keeps the value
            // at its natural width, the same as the default.
            SettingsMenuDropDownItem(
                items = uiState.rangeValues,
                onItemSelected = eventHandler::onSessionLimitChanged,
                itemContent = { battery ->
                    battery.toString()
                },
                title = "Minimum session battery level:",
                value = uiState.minSessionBatteryLevel.toString(),
                valueWeight = null,
                icon = DrawableIds.deviceIcon
            )
        }

        SettingsDefaults2.settingsMenuSection(
            title = "DSP",
        ) {
            // Audio input options are labelled through their titleId resource, like the country
            // list.
            SettingsMenuDropDownItem(
                items = uiState.audioInputOptions,
                onItemSelected = eventHandler::onAudioInputSelected,
                itemContent = { item -> stringResource(item.titleId) },
                title = "Audio input:",
                value = stringResource(uiState.audioInput.titleId),
                icon = DrawableIds.deviceIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            // Thresholds are shown by their db field only, so two options with equal db would look
            // identical in the menu.
            SettingsMenuDropDownItem(
                items = uiState.eventThresholdOptions,
                onItemSelected = eventHandler::onEventThresholdSelected,
                itemContent = { item -> item.db.toString() },
                title = "Event threshold (db):",
                value = uiState.eventThreshold.db.toString(),
                icon = DrawableIds.thresholdIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            SettingsDefaults2.settingsMenuItem(
                title = "Disable compression ",
                icon = DrawableIds.compressionIcon
            ) {
                // The switch is controlled: it shows uiState.showHints and sends the requested
                // Boolean to onAudioUncompressedChanged, so it flips only once the state reflects
                // the change.
                Switch(
                    checked = uiState.showHints,
                    onCheckedChange = eventHandler::onAudioUncompressedChanged
                )
            }
            SettingsDefaults2.settingsMenuDivider()

            SettingsDefaults2.settingsMenuItem(
                title = "Enable sample preprocessing",
                icon = DrawableIds.preprocessingIcon
            ) {
                // Same controlled pattern, driven by uiState.autoStart and reported to
                // onSamplePreProcessingChanged.
                Switch(
                    checked = uiState.autoStart,
                    onCheckedChange = eventHandler::onSamplePreProcessingChanged
                )
            }
            SettingsDefaults2.settingsMenuDivider()

            // Record and read buffer sizes are listed and displayed by their description text.
            SettingsMenuDropDownItem(
                items = uiState.recordBufferSizeOptions,
                onItemSelected = eventHandler::onRecordBufferSizeSelected,
                itemContent = { item -> item.description },
                title = "Record buffer size:",
                value = uiState.recordBufferSize.description,
                icon = DrawableIds.recordBufferIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            SettingsMenuDropDownItem(
                items = uiState.readBufferSizeOptions,
                onItemSelected = eventHandler::onReadBufferSizeSelected,
                itemContent = { item -> item.description },
                title = "Read buffer size:",
                value = uiState.readBufferSize.description,
                icon = DrawableIds.readBufferIcon
            )
            SettingsDefaults2.settingsMenuDivider()

            // Read-only row with no icon and no click handler; it only displays prebufferCount.
            SettingsDefaults2.settingsMenuItem(
                title = "Min recorded audio buffer size:",
                icon = null,
            ) {
                Text(
                    text = uiState.prebufferCount.toString(),
                    color = spacingLocal.current.textColor,
                    style = typographyLocal.current.bodyLarge
                )
            }
            SettingsDefaults2.settingsMenuDivider()

            // Read-only row showing uiState.label under the audio info title.
            SettingsDefaults2.settingsMenuItem(
                title = stringResource(StringRes.audioInfoTitle),
                icon = null,
            ) {
                Text(
                    text = uiState.label,
                    color = spacingLocal.current.textColor,
                    style = typographyLocal.current.bodyLarge
                )
            }
        }

        SettingsDefaults2.settingsMenuSection(
            title = "Firebase"
        ) {
            // Clicking the row calls onFirebaseInstallationIdClick, while the text itself sits in
            // a SelectionContainer so the user can still select and copy it.
            SettingsDefaults2.settingsMenuItem(
                title = "Installations ID",
                onClick = eventHandler::onFirebaseInstallationIdClick,
                icon = null,
            ) {
                SelectionContainer {
                    Text(
                        text = uiState.name,
                        color = spacingLocal.current.textColor,
                        style = typographyLocal.current.bodyLarge
                    )
                }
            }
        }
    }
}

/**
 * Progress dialog with no buttons and a no-op onDismissRequest, so back presses and outside taps
 * do not close it; only the caller removing it from composition does.
 */
@Composable
fun PleaseWaitDialog() {
    AlertDialog(
        onDismissRequest = {},
        title = {
            Text("During this you can still use the app, just this setting menu is disabled")
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Indeterminate spinner, since no progress value is available here.
                CircularProgressIndicator()
                Spacer(modifier = Modifier.height(16.dp))
                Text("Please wait while fetching all sessions/events...")
            }
        },
        confirmButton = {}
    )
}
