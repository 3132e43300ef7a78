/*
 * Draws the archive screen without holding any state of its own. Everything it shows comes from
 * InfluenceArchiveState, and every tap becomes an InfluenceArchiveAction passed to onAction. The
 * state's type is mapped through toUiDelegate to the string resources for the title and the header
 * text. Under the top bar, a lazy list shows a header item followed by one row per archived entry,
 * each with restore and delete buttons. When the state holds a deleteConfirmation, a confirmation
 * sheet is drawn over the list, still inside the same ProgressBox.
 */
package app.influences.archive

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import presentation.trash.TrashAction as InfluenceArchiveAction
import influences.component.InfluenceEditListRow
import vw.toUiDelegate
import app.ui.bar.TopAppBar
import app.widget.ProgressBox
import com.caltevex.compose2.VerticalSpacer
import app.theme2.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InfluenceArchiveContent(
    onAction: (InfluenceArchiveAction) -> Unit,
    uiState: InfluenceArchiveState,
    modifier: Modifier = Modifier
) {
    // ProgressBox wraps both the list and the confirmation sheet, so both are drawn from the same
    // progressBoxState.
    ProgressBox(
        state = uiState.progressBoxState,
        modifier = modifier
    ) {
        val delegate = uiState.type.toUiDelegate()

        // Only the top system-bar inset is applied here. The bottom inset goes to the list's
        // contentPadding, so rows can scroll under the bottom bar and the last row still ends
        // above it.
        Column(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.systemBars.only(WindowInsetsSides.Top)
            )
        ) {

            // The back button sends CloseClicked instead of navigating, so whoever handles the
            // action decides what closing means.
            TopAppBar(
                onBackButtonClick = { onAction(InfluenceArchiveAction.CloseClicked) },
                text = stringResource(
                    delegate.opacityRes
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            )


            // These values are read here because the LazyColumn builder lambda is not composable,
            // so stringResource cannot be called directly in it.
            val dimens = AppTheme.dimens
            val spacing = dimens.spacingLarge
            val header = stringResource(delegate.descriptionRes)

            // weight(1f) makes the list fill the height left under the top bar inside this Column.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()
            ) {

                // The same large spacing is used as the horizontal inset for the header text, the
                // rows and the dividers, so their edges line up.
                val headerSpacing = spacing

                // The header is a separate keyed item, so entries start at list position one.
                item(key = "header") {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        VerticalSpacer(AppTheme.dimens.spacingLarge)
                        Text(
                            modifier = Modifier
                                .padding(horizontal = headerSpacing)
                                .fillMaxWidth(),
                            text = header,
                            color = AppTheme.colors.content.secondary,
                            style = AppTheme.typography.body
                        )
                        VerticalSpacer(AppTheme.dimens.spacingLarge)
                    }
                }

                // The index here counts only these items, so uiState.items[index] lines up despite
                // the header. Keys come from item ids, which must be unique because LazyColumn
                // rejects duplicate keys. Stable keys also let animateItem animate rows as entries
                // are restored or deleted.
                items(
                    count = uiState.items.size,
                    key = { index -> uiState.items[index].id }
                ) { index ->
                    val item = uiState.items[index]
                    Column(
                        modifier = Modifier.animateItem(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Null and blank descriptions are both passed as null. Both buttons send
                        // the entry itself in the action, not its index.
                        InfluenceEditListRow(
                            icon = item.icon,
                            text = item.text.resolve(),
                            subtitle = item.description.takeIf { !it.isNullOrBlank() },
                            horizontalPadding = headerSpacing,
                            content = {
                                RestoreButton(
                                    onClick = { onAction(InfluenceArchiveAction.RestoreClicked(item)) }
                                )
                                DeleteIconButton(
                                    onClick = { onAction(InfluenceArchiveAction.DeleteClicked(item)) }
                                )
                            }
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = headerSpacing),
                            thickness = AppTheme.borders.divider.width,
                            color = AppTheme.colors.outline.subtle
                        )
                    }
                }
            }

        }

        // Confirmation dialog for the item waiting to be deleted.
        uiState.deleteConfirmation?.let { item ->
            DeleteConfirmationSheet(
                { onAction(InfluenceArchiveAction.DeleteConfirmed(item)) },
                { onAction(InfluenceArchiveAction.DeleteDismissed) },
                item
            )
        }
    }
}
