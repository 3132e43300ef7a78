package alarm.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.spacingLocal
import di.get
import m1.a_2
import m1.c_2

object AlarmsScreenSingletons {
    val iconVariantContent: @Composable () -> Unit = {
        composeIconVariant()
    }

    val iconContent: @Composable () -> Unit = {
        composeIcon()
    }

    val alarmsScreenContent: @Composable () -> Unit = {
        composeAlarmsScreen()
    }

    /**
     * composeIcon and composeIconVariant differ only in the vector passed in.
     */
    @Composable
    private fun composeIcon() {
        Icon(
            imageVector = c_2.a(Icons.Default),
            contentDescription = stringResource(StringRes.icon_content_description),
            tint = spacingLocal.current.iconTint
        )
    }

    @Composable
    private fun composeIconVariant() {
        Icon(
            imageVector = a_2.a(Icons.Default),
            contentDescription = stringResource(StringRes.icon_content_description),
            tint = spacingLocal.current.iconTint
        )
    }

    @Composable
    private fun composeAlarmsScreen() {
        // A default AlarmsUiState is created once and kept across recompositions. It is not read
        // from any other source.
        val uiState = remember { AlarmsUiState() }
        // The callbacks are resolved through di.get on each composition of this screen.
        AlarmsContent(
            uiState = uiState,
            callbacks = get(AlarmScreenCallbacks::class)
        )
    }
}
