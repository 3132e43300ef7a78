/*
 * Holds the alarms screen's composable content as fixed lambda values, so every caller shares the
 * same instances. The two icon lambdas draw the Close and Add icons with the theme's icon tint.
 * The screen lambda gets AlarmsViewModel from Koin and renders AlarmsContent from the view model's
 * alarms flow.
 */
package alarm.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.theme4.spacingLocal
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import org.koin.androidx.compose.koinViewModel

object AlarmsScreenSingletons {
    /**
     * Despite its variant name, this lambda draws the Add icon, while iconContent draws Close.
     */
    val iconVariantContent: @Composable () -> Unit = {
        composeIconVariant()
    }

    val iconContent: @Composable () -> Unit = {
        composeIcon()
    }

    val alarmsScreenContent: @Composable () -> Unit = {
        composeAlarmsScreen()
    }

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
        // The state follows the view model's alarms flow, as the alarms setting changes.
        val viewModel = koinViewModel<AlarmsViewModel>()
        val uiState by viewModel.alarms.collectAsState()
        // The view model itself is passed as the event handler, so UI events go straight to it.
        AlarmsContent(
            uiState = uiState,
            eventHandler = viewModel
        )
    }
}
