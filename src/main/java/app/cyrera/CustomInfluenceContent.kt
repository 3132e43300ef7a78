/*
 * Renders the screen for creating or editing a custom influence from a read-only UI state, sending
 * every user action to the caller as an InfluenceEvent. The public entry point draws nothing
 * unless the state is Data. Otherwise it provides the type's influence colors and hands off to a
 * layout with a top bar holding back and save actions, then a scrolling column of preview tile,
 * text fields and icon picker. An archive confirmation sheet is added while the state asks for it.
 * No composable here changes state itself; updates appear only after the caller processes an event
 * and passes a new state back.
 */
package app.cyrera

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.bar.TopAppBar
import app.influence.event.InfluenceEvent
import com.lanvolio.feature.influences.custom.CustomInfluenceTab
import com.lanvolio.presentation.component.button.AppButtonStyle
import app.button.AppButton
import app.button.AppButtonDefaults
import app.modifier.fadingEdgeSpan
import app.component.segmentedcontrol.AppSegmentedControl
import app.textfield.AppTextField
import iy.R
import app.theme2.AppTheme
import com.caltevex.compose2.VerticalSpacer
import vw.LocalInfluenceColors
import vw.ProvideInfluenceColor
import vw.toUiDelegate
import app.influences.bottomsheet.RemoveConfirmationSheet
import influences.component.InfluenceIconGrid
import influences.component.ItemDefaults

@Composable
fun CustomInfluenceContent(
    uiState: CustomInfluenceUiState,
    onAction: (InfluenceEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any state other than Data returns early, so the screen renders nothing until data is
    // available.
    val state = uiState as? CustomInfluenceUiState.Data ?: return
    // The colors supplied here are what PreviewTile reads through LocalInfluenceColors for the
    // background of its icon circle.
    ProvideInfluenceColor(state.type.toUiDelegate().colors) {
        CustomInfluenceDataContent(state, onAction, modifier)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomInfluenceDataContent(
    state: CustomInfluenceUiState.Data,
    onAction: (InfluenceEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val type = state.type
    val uiDelegate = type.toUiDelegate()
    // Only the top inset is applied here. The bottom inset is added inside the scrolling column
    // below, so it becomes part of the scrolled content rather than shrinking the viewport.
    Column(modifier = modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))) {
        TopAppBar(
                onBackButtonClick = { onAction(InfluenceEvent.CloseClicked) },
                text = stringResource(uiDelegate.resolveColorFor(state.editing)),
                actions = {
                    AppButton(
                            onClick = { onAction(InfluenceEvent.SaveClicked) },
                            text = stringResource(R.string.view_influences_custom_influence_save_button),
                            defaults = AppButtonDefaults.outline(AppButtonStyle.Small),
                            enabled = state.labelPresent,
                    )
                },
        )
        // weight(1f) gives this column all the height left below the bar. Because the paddings
        // come after verticalScroll, they pad the scrolled content, so the bottom inset and
        // extra-large gap appear only once the user scrolls to the end.
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .fadingEdgeSpan(AppTheme.spacing.large, 0.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom).asPaddingValues())
                        .padding(horizontal = AppTheme.spacing.screenPadding)
                        .padding(bottom = AppTheme.spacing.extraLarge),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PreviewTile(state, Modifier.fillMaxWidth())
            TextFields(state, onAction)
            IconPicker(state, onAction)
        }
    }
    // The sheet sits outside the column and is shown only while the flag is true. Its dismiss and
    // confirm callbacks just send events, so it stays visible until the caller clears the flag in
    // a new state.
    if (state.showArchiveConfirmation) {
        RemoveConfirmationSheet(
                onDismiss = { onAction(InfluenceEvent.ArchiveDismissed) },
                onConfirm = { onAction(InfluenceEvent.ArchiveConfirmed) },
                title = stringResource(R.string.view_influences_archive_influence_sheet_title, state.label),
                confirmText = stringResource(R.string.view_influences_archive_influence_sheet_confirm),
                cancelText = stringResource(android.R.string.cancel),
        )
    }
}

@Composable
private fun IconPicker(
    state: CustomInfluenceUiState.Data,
    onAction: (InfluenceEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val resources = LocalResources.current
        // The labels are resolved once and kept across recompositions. Their order follows
        // CustomInfluenceTab.entries, so list positions line up with entry indices and ordinals.
        val tabs = remember {
            CustomInfluenceTab
                    .entries
                    .map { resources.getString(it.labelResId) }
        }
        // Selection maps between positions and tabs by index. For example, tapping the second
        // segment gives index 1, which sends TabClicked(entries[1]), and that tab's ordinal 1 then
        // marks the second segment as selected.
        AppSegmentedControl(
                onSelected = { index ->
                    onAction(InfluenceEvent.TabClicked(CustomInfluenceTab.entries[index]))
                },
                items = tabs,
                selectedIndex = state.tab.ordinal,
        )
        // The archive button appears only when an existing influence is being edited. Tapping it
        // sends ArchiveClicked, and the confirmation sheet follows once the state sets
        // showArchiveConfirmation.
        if (state.editing) {
            AppButton(
                    onClick = { onAction(InfluenceEvent.ArchiveClicked) },
                    text = stringResource(R.string.view_influences_archive_influence_archive_button),
                    modifier = Modifier.fillMaxWidth(),
                    defaults = AppButtonDefaults.filled(),
            )
        }
        // The content below the segmented control switches on the current tab, one branch per
        // CustomInfluenceTab entry.
        when (state.tab) {
            // Icon clicks only send the chosen icon as an event. The highlight follows
            // state.selectedIcon, which is the same value shown in the preview tile.
            CustomInfluenceTab.Icon -> InfluenceIconGrid(
                    onIconClick = { icon -> onAction(InfluenceEvent.IconClicked(icon)) },
                    icons = state.icons,
                    modifier = Modifier.fillMaxWidth(),
                    selectedIcon = state.selectedIcon,
            )
            CustomInfluenceTab.Emoji -> Text("Emojis")
        }
    }
}

@Composable
private fun PreviewTile(
    state: CustomInfluenceUiState.Data,
    modifier: Modifier = Modifier,
) {
    val type = state.type
    val uiDelegate = type.toUiDelegate()
    Column(
            modifier = modifier.padding(horizontal = AppTheme.spacing.screenPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters here. The size is set first, the outer padding then shrinks the
        // area the circle is drawn in, and the small inner padding insets the content within the
        // circle.
        Box(
                modifier = Modifier
                        .size(ItemDefaults.itemWidth)
                        .padding(ItemDefaults.ItemPadding)
                        .background(LocalInfluenceColors.current.contextColor, CircleShape)
                        .padding(AppTheme.spacing.small),
                contentAlignment = Alignment.Center,
        ) {
            val icon = state.selectedIcon
            // With no icon selected, the preview shows only the colored circle.
            if (icon != null) {
                Image(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                )
            }
        }
        VerticalSpacer(AppTheme.spacing.large)
        Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ifBlank also treats a label made only of spaces as empty, so the preview falls back
            // to the type's text resource, the same string used as the label field's title.
            Text(
                    text = state.label.ifBlank { stringResource(uiDelegate.textRes) },
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
            )
            // A blank description falls back to the note string, which the description field also
            // uses as its label.
            Text(
                    text = state.description.ifBlank { stringResource(R.string.influence_edit_unofficial_note) },
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun TextFields(
    state: CustomInfluenceUiState.Data,
    onAction: (InfluenceEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both fields are controlled by the state. Each keystroke is sent as an event, and the field
    // shows whatever text the next state carries, not what was typed.
    val uiDelegate = state.type.toUiDelegate()
    Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        // The name field is required and capped at 15 characters. Its Next action moves input on
        // to the description field below.
        AppTextField(
                value = state.label,
                onValueChange = { onAction(InfluenceEvent.LabelChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(uiDelegate.textRes),
                required = true,
                placeholder = stringResource(R.string.view_influences_unofficial_name_hint),
                maxLength = 15,
                keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Next,
                ),
        )
        // The description is optional and shares the 15-character cap. Its Done action ends input,
        // since it is the last field.
        AppTextField(
                value = state.description,
                onValueChange = { onAction(InfluenceEvent.DescriptionChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.influence_edit_unofficial_note),
                required = false,
                placeholder = stringResource(R.string.influence_edit_unofficial_note_hint),
                helper = stringResource(R.string.influence_edit_unofficial_note_supporting_text),
                maxLength = 15,
                keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Done,
                ),
        )
    }
}
