/*
 * Draws a sleep-notes editor screen in Jetpack Compose from a SleepNotesState and reports user
 * gestures upward as SleepNotesEditorAction values instead of changing that state itself.
 * SleepNotesEditorContent shows a bare background until the state is Loaded. After that it shows a
 * scaffold with a collapsing top bar, and its body, EditorBody, is a lazy column of four items:
 * rest ratings, factors, remedies, and a notes-and-weight row. Section supplies each heading and
 * an optional edit button, and TileRow supplies the horizontal strip that the tile lists share.
 * The only local state is the saved notes text and the weight field's interaction source.
 */
package ixlario

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import app.button.AppButton
import appbutton.AppButtonColors
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import com.lanvolio.presentation.component.button.AppButtonStyle
import app.cyvorix.actions.SleepNotesEditorAction
import androidx.compose.material.icons.Icons.Filled as AppIcons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.MonitorWeight as Weight
import com.lanvolio.app.service.setting.Weight
import vw.InfluenceColors
import vw.ProvideInfluenceColor
import influences.component.InfluenceItem
import kotlin.math.roundToInt
import ui.renlefen.SleepNoteTileUiState
import ui.renlefen.RestRatingTile
import res.R
import app.scaffold.AppScaffold
import com.caltevex.compose2.VerticalSpacer
import app.textfield.AppTextField
import textfield.AppTextFieldStyle
import app.theme2.AppTheme
import theme.ProvideRippleColor
import topbar.AppTopBar

/**
 * The opt-in is needed for the top-app-bar scroll behavior API used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SleepNotesEditorContent(
    uiState: SleepNotesState,
    onAction: (SleepNotesEditorAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any state other than Loaded yields an empty box in the background colour, so no Loaded field
    // is read before it exists. The early return also skips the weight picker.
    if (uiState !is SleepNotesState.Loaded) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = AppTheme.colors.base.background)
        )
        return
    }
    // The same behavior object goes to the scaffold's nestedScroll and to the top bar, so list
    // scrolling collapses and restores the bar. Without the nestedScroll modifier the bar would
    // never see the scroll deltas.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    AppScaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                onNavigationClick = { onAction(SleepNotesEditorAction.CloseClicked) },
                title = stringResource(R.string.sleep_notes_title),
                subtitle = uiState.sessionDate,
                scrollBehavior = scrollBehavior
            )
        }
    ) { contentPadding ->
        EditorBody(
            uiState = uiState,
            onAction = onAction,
            contentPadding = contentPadding
        )
    }
    // The picker is composed as a sibling after the scaffold and exists only while
    // weightPickerVisible is true. Hiding it again depends on a later state with that flag
    // cleared.
    if (uiState.weightPickerVisible) {
        SleepNotesWeightPicker(
            uiState = uiState,
            onAction = onAction
        )
    }
}
/**
 * Lays the sections out in one vertical lazy list, spaced by sectionSpacing, with the scaffold's
 * padding as content padding.
 */
@Composable
private fun EditorBody(
    uiState: SleepNotesState.Loaded,
    onAction: (SleepNotesEditorAction) -> Unit,
    contentPadding: PaddingValues
) {
    // Screen padding is applied inside each row rather than on the list. Horizontal strips can
    // then scroll edge to edge while their first tile still lines up with the headings.
    val horizontalPadding = AppTheme.dimensions.screenPadding
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.sectionSpacing),
        content = {
            item {
                Column {
                    // Only the first item gets this small top gap, because spacedBy adds space
                    // between items, never before the first one.
                    VerticalSpacer(AppTheme.dimensions.spacingSmall)
                    Section(
                        label = stringResource(R.string.sleep_notes_section),
                        horizontalPadding = horizontalPadding
                    ) {
                        TileRow(horizontalPadding = horizontalPadding) {
                            // Tiles are built by index, and each click sends the tile's own rating
                            // value, not its position.
                            items(uiState.restRatings.size) { index ->
                                val itemState = uiState.restRatings[index]
                                val text = stringResource(itemState.titleRes)
                                RestRatingTile(
                                    rating = itemState,
                                    onClick = {
                                        onAction(SleepNotesEditorAction.RestRatingClicked(itemState.rating))
                                    },
                                    title = text
                                )
                            }
                        }
                    }
                }
            }
            item {
                // Passing onEditClick makes Section show an edit button, which the rating section
                // lacks.
                Section(
                    label = stringResource(R.string.factors_section),
                    horizontalPadding = horizontalPadding,
                    onEditClick = { onAction(SleepNotesEditorAction.EditFactorsClicked) }
                ) {
                    // Factors and remedies share InfluenceTileRow. They differ only in the colour
                    // set provided and in which action wraps the tapped tile's id.
                    InfluenceTileRow(
                        tiles = uiState.factors,
                        colors = InfluenceColors.factors(),
                        horizontalPadding = horizontalPadding,
                        onTagClick = { onAction(SleepNotesEditorAction.FactorClicked(it)) }
                    )
                }
            }
            item {
                Section(
                    label = stringResource(R.string.remedies_section),
                    horizontalPadding = horizontalPadding,
                    onEditClick = { onAction(SleepNotesEditorAction.EditRemediesClicked) }
                ) {
                    InfluenceTileRow(
                        tiles = uiState.remedies,
                        colors = InfluenceColors.remedies(),
                        horizontalPadding = horizontalPadding,
                        onTagClick = { onAction(SleepNotesEditorAction.RemedyClicked(it)) }
                    )
                }
            }
            item {
                Column {
                    NotesAndWeight(
                        uiState = uiState,
                        onAction = onAction,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                    )
                    // This trailing spacer gives room below the last item, which spacedBy alone
                    // would not add.
                    VerticalSpacer(AppTheme.dimensions.sectionSpacing)
                }
            }
        }
    )
}
/**
 * Draws a heading row, then the content with no padding of its own, so callers must inset their
 * content themselves as TileRow does.
 */
@Composable
private fun Section(
    label: String,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
    onEditClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
        ) {
            // weight(1f) lets the label take the leftover width, which pushes any edit button to
            // the row's end.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.heading
            )
            // A null callback means no button is drawn at all.
            if (onEditClick != null) {
                AppButton(
                    onClick = onEditClick,
                    text = stringResource(R.string.edit),
                    colors = AppButtonColors.forStyle(AppButtonStyle.Small),
                    icon = AppIcons.Edit
                )
            }
        }
        VerticalSpacer(AppTheme.dimensions.spacingSmall)
        content()
    }
}
/**
 * Uses contentPadding rather than a padding modifier. The first and last tiles are then inset,
 * while tiles in between can scroll under the screen edges.
 */
@Composable
private fun TileRow(
    horizontalPadding: Dp,
    content: LazyListScope.() -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.tileSpacing),
        content = content
    )
}
@Composable
private fun InfluenceTileRow(
    tiles: List<SleepNoteTileUiState>,
    colors: InfluenceColors,
    horizontalPadding: Dp,
    onTagClick: (String) -> Unit
) {
    ProvideInfluenceColor(colors = colors) {
        TileRow(horizontalPadding = horizontalPadding) {
            // The boolean selected flag maps to one of two item states. A tap reports the tile's
            // id string, not its index.
            items(tiles.size) { index ->
                val state = tiles[index]
                InfluenceItem(
                    onClick = { onTagClick(state.id) },
                    title = state.title,
                    icon = state.imageRef,
                    state = if (state.selected) InfluenceItemUiState.Selected else InfluenceItemUiState.Default
                )
            }
        }
    }
}
/**
 * Puts the editable notes field and the read-only weight field side by side, or stacked when the
 * width is too small.
 */
@Composable
private fun NotesAndWeight(
    uiState: SleepNotesState.Loaded,
    onAction: (SleepNotesEditorAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The state is seeded from uiState.notes only on first composition and restored after
    // recreation. Later changes to uiState.notes do not overwrite what the user typed. Each
    // keystroke updates this local value and also sends NotesChanged.
    var notesValue by rememberSaveable {
        mutableStateOf(uiState.notes)
    }
    // The fields share a line where both keep their least width, and stand one above the other where they do not.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.screenPadding)
    ) {
        // Multi-line input is capped at three visible lines, and the keyboard offers Done instead
        // of a newline action.
        AppTextField(
            value = notesValue,
            onValueChange = { newValue ->
                notesValue = newValue
                onAction(SleepNotesEditorAction.NotesChanged(newValue))
            },
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.notes_label),
            placeholder = stringResource(R.string.notes_placeholder),
            leadingIcon = AppIcons.Notes,
            supportingText = stringResource(R.string.notes_hint),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            singleLine = false,
            maxLines = 3
        )
        // The minimum width is what forces the wrap: if the row cannot fit this width beside the
        // notes field, the weight field moves to its own line. IntrinsicSize.Max sizes its height
        // to its content.
        WeightField(
            uiState = uiState,
            onClick = { onAction(SleepNotesEditorAction.WeightClicked) },
            modifier = Modifier
                .weight(1f)
                .widthIn(min = SleepNotesEditorDefaults.weightFieldMinWidth)
                .height(IntrinsicSize.Max)
        )
    }
}
/**
 * Shows the weight as text and opens the picker via onClick; the user cannot type into it.
 */
@Composable
private fun WeightField(
    uiState: SleepNotesState.Loaded,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null weight or a value of zero or less counts as empty. For example, null becomes 0f, so
    // hasWeight is false, and the field shows no text and the placeholder instead.
    val hasWeight = (uiState.weight?.value ?: 0f) > 0f
    // The unit resource is resolved even when there is no weight, falling back to the default unit
    // label.
    val unit = stringResource(uiState.weight?.labelRes ?: R.string.weight_unit_default)
    // roundToInt rounds ties upward, so 72.5 shows as "73" followed by a space and the unit label,
    // and 72.4 shows as "72".
    val weightText = if (hasWeight) "${uiState.weight?.value?.roundToInt()} $unit" else ""
    // The style is read once so that the ripple box below matches the field's height and shape.
    val style = AppTextFieldStyle.standard()
    // Remembered so that presses keep one source across recompositions. It is shared by the
    // clickable overlay, which records presses with no indication, and the inner box, which draws
    // them.
    val interactionSource = remember { MutableInteractionSource() }
    // Sets the ripple colour that LocalIndication uses inside this subtree.
    ProvideRippleColor(AppTheme.colors.base.ripple) {
        Box(modifier = modifier) {
            AppTextField(
                value = weightText,
                onValueChange = {},
                modifier = Modifier,
                style = style,
                readOnly = true,
                label = stringResource(R.string.weight_label),
                placeholder = if (hasWeight) null else stringResource(R.string.weight_placeholder),
                leadingIcon = AppIcons.Weight
            )
            // The field itself is read-only; this overlay takes the clicks and draws the ripple over the input area.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Button,
                        onClick = onClick
                    )
            ) {
                // Bottom-aligned and only style.height tall, clipped to the field's shape, so the
                // ripple fills that strip rather than the full height of the overlay.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(style.height)
                        .clip(style.shape)
                        .indication(interactionSource, LocalIndication.current)
                )
            }
        }
    }
}
