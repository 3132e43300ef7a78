package alarm.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.spacingLocal
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import org.koin.java.KoinJavaComponent.get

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
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringRes.icon_content_description),
            tint = spacingLocal.current.iconTint
        )
    }

    @Composable
    private fun composeIconVariant() {
        Icon(
            imageVector = Icons.Default.Add,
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
            eventHandler = get(AlarmScreenCallbacks::class.java)
        )
    }
}
