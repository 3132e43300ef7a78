/*
 * The button labels are RowScope extensions so they can be passed straight in as a button's
 * content slot. The two previews render AddAlarmContent with a preview instance of
 * AddAlarmActions. They differ only in the UI state they pass.
 */
package alarm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import preview.previewInstance
import app.resources4.StringRes
import theme.getColorsLocal
import theme.getTypographyLocal

/**
 * Composable lambdas shared by the add-alarm screen: button labels and previews.
 */
internal object AddAlarmScreenComposables {
    /**
     * The label's style and colour come from the theme's typography and colour locals, read
     * through current.
     */
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        val label = stringResource(StringRes.addAlarmButtonLabel)
        Text(
            text = label,
            style = getTypographyLocal().current.buttonLabel,
            color = getColorsLocal().current.onButton,
        )
    }

    /**
     * This label sets no style or colour of its own, so Text uses whatever defaults the
     * surrounding composition provides.
     */
    val textButtonContent: @Composable (RowScope.() -> Unit) = {
        val label = stringResource(StringRes.addAlarmTextButtonLabel)
        Text(
            text = label
        )
    }

    /**
     * remember keeps the same edit-mode state object across recompositions of the preview.
     */
    val screenPreview: @Composable (() -> Unit) = {
        val uiState = remember { AddAlarmUiState(isEdit = true) }
        AddAlarmContent(uiState, AddAlarmActions::class.previewInstance())
    }

    /**
     * This preview uses the default AddAlarmUiState in place of the isEdit = true state above.
     */
    val screenPreviewAlt: @Composable (() -> Unit) = {
        val uiState = remember { AddAlarmUiState() }
        AddAlarmContent(uiState, AddAlarmActions::class.previewInstance())
    }
}
