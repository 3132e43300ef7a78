/*
 * Shows a bottom sheet that asks the user to confirm deleting an influence, naming it in the title
 * and body text. DeleteConfirmationSheet only wraps DeleteConfirmationContent in a
 * ModalBottomSheet, so the content can also be placed elsewhere with its own modifier. The delete
 * button calls onMainAction, while the cancel button and dismissing the sheet both call
 * onDismissRequest, so the caller closes the sheet in one place. Neither function holds state, so
 * the caller decides when the sheet is shown or removed.
 */
package app.influences.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.AppButtonDefaults
import app.theme2.AppTheme
import influences.component.InfluenceTopSectionUiState
import res.InfluenceInfoAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DeleteConfirmationSheet(
    onMainAction: () -> Unit,
    onDismissRequest: () -> Unit,
    item: InfluenceTopSectionUiState
) {
    // Swiping the sheet down or tapping outside it goes through the same onDismissRequest as the
    // cancel button.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = AppTheme.colors.background.surface,
    ) {
        DeleteConfirmationContent(
            onMainAction = onMainAction,
            onDismissRequest = onDismissRequest,
            item = item
        )
    }
}

@Composable
internal fun DeleteConfirmationContent(
    onMainAction: () -> Unit,
    onDismissRequest: () -> Unit,
    item: InfluenceTopSectionUiState,
    modifier: Modifier = Modifier
) {
    // The name is resolved once here and used as the format argument of both the title and body
    // strings.
    val name = item.text.resolve()

    // Only the bottom navigation-bar inset is applied, which keeps the buttons above the system
    // bar without adding side insets to the theme spacing.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(
                horizontal = AppTheme.spacing.extraLarge,
                vertical = AppTheme.spacing.medium
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            Text(
                text = stringResource(InfluenceInfoAction.deleteConfirmationTitle, name),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.headline
            )

            Text(
                text = stringResource(InfluenceInfoAction.deleteConfirmationBody, name),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.body
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large)
        ) {
            // The destructive filled style marks this as the irreversible choice, placed above the
            // neutral cancel button.
            AppButton(
                onClick = onMainAction,
                text = stringResource(InfluenceInfoAction.deleteButton),
                modifier = Modifier.fillMaxWidth(),
                defaults = AppButtonDefaults.destructiveFilled()
            )

            AppButton(
                onClick = onDismissRequest,
                text = stringResource(InfluenceInfoAction.cancelButton),
                modifier = Modifier.fillMaxWidth(),
                defaults = AppButtonDefaults.textNeutral()
            )
        }
    }
}
