/*
 * Renders the edit list for one influence type: a top bar, then a scrolling list with an optional
 * saved section, an always-present custom section and an archived-items banner, plus a removal
 * sheet. Every user action leaves as an ArchiveEvent through onAction, and nothing here changes
 * state. The section extension adds a header and rows to the lazy list, and SectionHeader draws
 * that header.
 */
package app.influences.editlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import ui.archive.events.ArchiveEvent
import app.theme2.AppTheme
import com.caltevex.compose2.spacerHeight
import vw.toUiDelegate
import app.influences.bottomsheet.RemoveConfirmationSheet
import influences.component.InfluenceArchivedBanner
import influences.component.InfluenceEditListRow
import influences.component.InfluenceTopSectionUiState
import resources.R
import app.ui.bar.TopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Labels come from the resource ids of the delegate for uiState.type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InfluenceEditListContent(
    onAction: (ArchiveEvent) -> Unit,
    uiState: InfluenceEditListUiState,
    modifier: Modifier = Modifier,
) {

    val influenceTypeUi = uiState.type.toUiDelegate()

    // Only the top inset is applied here; the bottom one becomes list content padding so the last
    // item ends above the system bar.
    Column(modifier = modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))) {
        TopAppBar(
            onBackButtonClick = { onAction(ArchiveEvent.CloseClicked) },
            text = stringResource(influenceTypeUi.paddingRes),
            horizontalAlignment = Alignment.CenterHorizontally,
        )

        // The saved title is formatted with the size of allItems, not of catalogueItems, so its
        // count can differ from the rows shown below it.
        val savedTitle = stringResource(influenceTypeUi.marginRes, uiState.allItems.size)
        val savedSubtitle = stringResource(influenceTypeUi.shadowRes)
        val savedSpacing = AppTheme.spacing.medium
        val customTitle = stringResource(influenceTypeUi.backgroundRes)
        val customSubtitle = stringResource(influenceTypeUi.opacityRes)
        val savedSpacerHeight = AppTheme.spacing.medium
        val customSpacerHeight = AppTheme.spacing.large

        // weight(1f) lets the list take the height left under the top bar instead of measuring its
        // full content.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom).asPaddingValues(),
        ) {
            // With no catalogue items, both the saved section and its leading spacer are left out.
            if (uiState.catalogueItems.isNotEmpty()) {
                item(key = "saved-spacer") {
                    spacerHeight(savedSpacerHeight)
                }
                section(
                    key = "saved",
                    title = savedTitle,
                    description = savedSubtitle,
                    items = uiState.catalogueItems,
                    horizontalPadding = savedSpacing,
                    onAction = onAction,
                )
            }
            // Without the saved section this spacer uses the medium height, matching the gap the
            // saved section would have had; otherwise the large height separates the two sections.
            item(key = "custom-spacer") {
                spacerHeight(if (uiState.catalogueItems.isNotEmpty()) customSpacerHeight else savedSpacerHeight)
            }
            // This section is always added, so the custom header shows even with no rows; openable
            // adds a chevron to each row.
            section(
                key = "custom",
                title = customTitle,
                description = customSubtitle,
                items = uiState.customItems,
                horizontalPadding = savedSpacing,
                onAction = onAction,
                openable = true,
            )
            // The extra-large gap before the banner is added only when custom rows exist above it.
            if (uiState.customItems.isNotEmpty()) {
                item(key = "banner-spacer") {
                    spacerHeight(AppTheme.spacing.extraLarge)
                }
            }
            // The banner is always present, including when archivedItems is empty and the count is
            // zero.
            item(key = "banner") {
                InfluenceArchivedBanner(
                    title = stringResource(influenceTypeUi.subtitleRes),
                    archivedCount = uiState.archivedItems.size,
                    onClick = {onAction(ArchiveEvent.ArchivedClicked)},
                    modifier = Modifier.animateItem().padding(horizontal = savedSpacing),
                )
            }
        }
    }

    // A local copy lets the null check smart-cast it inside the sheet.
    val removeConfirmation = uiState.removeConfirmation

    if (removeConfirmation != null) {
        // Confirm and dismiss only dispatch events, and the sheet leaves once the state clears
        // removeConfirmation; isCustom picks which body and button strings are shown.
        RemoveConfirmationSheet(
            onMainAction = {onAction(ArchiveEvent.RemoveConfirmed)},
            onDismissRequest = {onAction(ArchiveEvent.RemoveDismissed)},
            title = stringResource(R.string.add_influence_classification_sheet, removeConfirmation.item.text.resolve()),
            message = stringResource(if (removeConfirmation.isCustom) R.string.remove_custom_influence_body else influenceTypeUi.textRes),
            mainActionText = stringResource(if (removeConfirmation.isCustom) R.string.remove_custom_influence_confirm else R.string.remove_influence_confirm),
        )
    }
}

/**
 * Adds a header keyed "$key-header" and one item per entry keyed by its id. Lazy list keys must be
 * unique across the whole list, so ids must not repeat or equal fixed keys like "banner".
 */
fun LazyListScope.section(
    onAction: (ArchiveEvent) -> Unit,
    key: String,
    title: String,
    description: String,
    items: List<InfluenceTopSectionUiState>,
    horizontalPadding: Dp,
    openable: Boolean = false,
) {
    item(key = "$key-header") {
        Column(
            modifier = Modifier.animateItem(),
            horizontalAlignment = Alignment.Start,
        ) {
            SectionHeader(
                title = title,
                description = description,
                modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth(),
            )
            spacerHeight(AppTheme.spacing.medium)
        }
    }
    items(
        count = items.size,
        key = { index ->
            items[index].id
        },
    ) { index ->
        val item = items[index]
        Column(
            modifier = Modifier.animateItem(),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or blank description becomes null, so the row gets no subtitle.
            InfluenceEditListRow(
                icon = item.icon,
                text = item.text.resolve(),
                subtitle = item.description.takeIf { !it.isNullOrBlank() },
                horizontalPadding = horizontalPadding,
                content = {
                    if (openable) {
                        // The chevron appears only in openable sections, while the remove button
                        // appears on every row.
                        ChevronButton(onClick = { onAction(ArchiveEvent.ItemClicked(item)) })
                    }
                    RemoveIconButton(onClick = { onAction(ArchiveEvent.RemoveClicked(item)) })
                },
            )
            // Each row, including the last, is followed by a divider inset by the same horizontal
            // padding.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                thickness = AppTheme.borders.divider.width,
                color = AppTheme.colors.outline.divider,
            )
        }
    }
}

/**
 * Stacks the title above the description, separated by extra-small spacing, in primary and
 * secondary text colors.
 */
@Composable
fun SectionHeader(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.titleMedium,
        )
        Text(
            text = description,
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.bodySmall,
        )
    }
}
