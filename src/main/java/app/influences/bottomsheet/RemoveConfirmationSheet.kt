/*
 * Shows a confirmation prompt in a Material 3 modal bottom sheet with the theme's surface color,
 * built from one shared content composable. That content stacks a title, an optional message, a
 * full-width Cancel button and then the main action in the destructive filled style. Both sheet
 * overloads route the sheet's own dismissal and the Cancel button to one dismiss callback. The
 * second overload drops the message and lets the caller set the cancel text and the modifier.
 */
package app.influences.bottomsheet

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
import app.influences.R
import app.theme2.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoveConfirmationSheet(
    onMainAction: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    mainActionText: String,
) {
    // Swiping the sheet away or tapping outside it calls the same callback as the Cancel button.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = AppTheme.colors.background.surface,
    ) {
        // No modifier or cancelText is passed, so the content uses its default modifier and the
        // cancel string resource.
        RemoveConfirmationContent(
            onMainAction = onMainAction,
            onDismissRequest = onDismissRequest,
            title = title,
            message = message,
            mainActionText = mainActionText,
        )
    }
}

/**
 * Draws only the sheet's content, without the sheet. The default cancelText is read from resources
 * during composition.
 */
@Composable
fun RemoveConfirmationContent(
    onMainAction: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String,
    message: String?,
    mainActionText: String,
    modifier: Modifier = Modifier,
    cancelText: String = stringResource(R.string.cancel),
) {
    // Bottom navigation-bar inset padding keeps the buttons clear of the system bar, and the theme
    // padding is added inside it.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
    ) {
        // Title and message use the tighter extraSmall gap, while the outer column puts a medium
        // gap between the text block and the buttons.
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
        ) {
            Text(
                text = title,
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.titleLarge,
            )
            // A null message adds no child, so spacedBy inserts no gap for it.
            if (message != null) {
                Text(
                    text = message,
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.bodyMedium,
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        ) {
            // Cancel comes first, so it sits above the main action.
            AppButton(
                onClick = onDismissRequest,
                text = cancelText,
                modifier = Modifier.fillMaxWidth(),
            )

            // The main action comes last, below Cancel, in the destructive filled style.
            AppButton(
                onClick = onMainAction,
                text = mainActionText,
                defaults = AppButtonDefaults.destructiveFilled(),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * The same sheet with the title alone and both button texts given: cancelText on the dismiss
 * button, confirmText on the confirming one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoveConfirmationSheet(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    confirmText: String,
    cancelText: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the content column, not to the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = AppTheme.colors.background.surface,
    ) {
        // The message is null, so only the title is shown above the buttons.
        RemoveConfirmationContent(
            onMainAction = onConfirm,
            onDismissRequest = onDismiss,
            title = title,
            message = null,
            mainActionText = confirmText,
            modifier = modifier,
            cancelText = cancelText,
        )
    }
}
