/*
 * Draws the settings tab from a SettingsStateHolder and sends every interaction to a
 * SettingsEventListener. A scrolling column holds the top bar, an optional upgrade text and
 * button, the card pager, the developer entries when the hidden menu is visible, and the menu
 * sections. Two dialogs sit outside the column: the password prompt when menuState is DIALOG, and
 * the notifications switch when showAdPrivacy is set. Their conditions are independent, so both
 * can show at once. The screen keeps no state of its own apart from the typed password.
 */
package com.lanvolio.app.ui.more.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.settings.SettingsDefaults
import app.settings.SettingsEventListener
import app.settings.SettingsScreenComposables
import app.settings.cardlist.SettingsPager
import app.settings2.HiddenSettingsAction
import app.theme4.AppTheme
import app.widget.ScreenModifiers

/** The settings tab: cards, the menu sections, the hidden developer menu and its password dialog. */
@Composable
fun SettingsScreen(state: SettingsStateHolder, onAction: SettingsEventListener) {
    // Shared by the upgrade text and button and by every section; the same value also sets the
    // spacing between the column's children.
    val padding = Modifier.padding(horizontal = SettingsDefaults.horizontalPadding)
    // A dark ground of its own: the section titles and the upgrade link (white) could not be read on the window's colour.
    Column(ScreenModifiers.screenContent(Modifier.fillMaxSize().background(AppTheme.Colors.panelBackground)).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(SettingsDefaults.horizontalPadding)) {
        // Tapping the title repeatedly asks for the hidden menu.
        SettingsDefaults.TopBar(onBackClick = onAction::onBackClicked, title = stringResource(StringRes.settings), modifier = Modifier.clickable(onClick = onAction::onHiddenMenuClicked))
        // Shown only when scrollPosition is non-null; its value is used as the string resource of
        // the text above the upgrade button.
        state.scrollPosition?.let { premiumText ->
            Text(stringResource(premiumText), padding)
            TextButton(onClick = onAction::onUpgradeClicked, modifier = padding, content = SettingsScreenComposables.transparentButtonContent)
        }
        // The pager is left out entirely when there are no cards.
        if (state.cards.isNotEmpty()) SettingsPager(items = state.cards, onItemClick = onAction::onCardClicked)
        // The four developer actions are listed in a fixed order, each labelled with its
        // toString() value rather than a string resource.
        if (state.menuState == HiddenSettingsUseCase.MenuState.VISIBLE) {
            SettingsDefaults.SettingsMenuSection(padding) {
                listOf(HiddenSettingsAction.ManualTests, HiddenSettingsAction.DataGenerator, HiddenSettingsAction.ImexData, HiddenSettingsAction.TestData).forEach { action ->
                    SettingsDefaults.SettingsMenuItem(text = action.toString(), showChevron = true, onClick = { onAction.onItemSelected(action) })
                }
            }
        }
        // Each section is destructured into its title resource and its items; a divider goes
        // before every item but the first, so three items get two dividers.
        state.menuSections.forEach { (title, items) ->
            SettingsDefaults.SettingsMenuSection(padding, title = stringResource(title)) {
                items.forEachIndexed { index, item ->
                    if (index > 0) SettingsDefaults.SettingsDivider()
                    SettingsDefaults.SettingsMenuItem(text = stringResource(item.textRes), icon = item.iconRes, showChevron = true, onClick = { onAction.onMenuItemClicked(item) })
                }
            }
        }
    }
    // The password lives only while the dialog is composed, so it starts empty each time the
    // dialog appears; confirm sends the current text, while dismissing and the cancel button both
    // report a cancellation.
    if (state.menuState == HiddenSettingsUseCase.MenuState.DIALOG) {
        var password by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = onAction::onHiddenPasswordCancelled,
            icon = SettingsScreenComposables.iconWithLabel,
            title = SettingsScreenComposables.passwordHintContent,
            text = { TextField(value = password, onValueChange = { password = it }) },
            confirmButton = { TextButton(onClick = { onAction.onPasswordEntered(password) }, content = SettingsScreenComposables.textButtonLabel1) },
            dismissButton = { TextButton(onClick = onAction::onHiddenPasswordCancelled, content = SettingsScreenComposables.textButtonLabel2) },
        )
    }
    // The notifications item opens this switch; showDebug mirrors the stored notifications setting.
    if (state.showAdPrivacy) {
        // Dismissing and the confirm button both call onRefresh, while each switch change goes
        // straight to onEnabledChanged without waiting for confirm.
        AlertDialog(
            onDismissRequest = onAction::onRefresh,
            text = { SettingsDefaults.SettingsMenuItem(text = stringResource(SettingsMenuItem.NOTIFICATIONS_JA.textRes)) { Switch(checked = state.showDebug, onCheckedChange = onAction::onEnabledChanged) } },
            confirmButton = { TextButton(onClick = onAction::onRefresh, content = SettingsScreenComposables.textButtonLabel1) },
        )
    }
}
