/*
 * Reusable Compose content slots for the settings screen and its dialogs are held as composable
 * lambdas. Each property has a @Composable getter, so every read during composition builds a new
 * lambda. The strings, colors and typography in that lambda come from stringResource and the theme
 * locals at that point. RowScope slots fit button content parameters, and the plain ones fit icons
 * and text. menuItemsContent alone keeps state and pulls in a dependency.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.ui.more.settings.SettingsMenuItem
import com.lanvolio.app.ui.more.settings.SettingsScreen
import com.lanvolio.app.ui.more.settings.SettingsStateHolder
import org.koin.compose.koinInject
import androidx.compose.material.icons.filled.Close
import app.resources4.DrawableIds
import app.resources4.StringRes
import theme.LocalColors
import theme.LocalTypography

internal object SettingsScreenComposables {
    /**
     * This is the only text slot that sets a color, taken from the theme's buttonText. The other
     * text slots set no color of their own.
     */
    val transparentButtonContent: @Composable RowScope.() -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.transparentButtonText),
                color = LocalColors.current.buttonText,
                style = LocalTypography.current.body,
            )
        }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     * iconWithLabel works the same way.
     */
    val iconContent: @Composable () -> Unit
        @Composable get() = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
            )
        }

    /**
     * These are the confirm and dismiss labels for the password dialog. textButtonLabel3 and
     * textButtonLabel4 do the same for the general dialog.
     */
    val textButtonLabel1: @Composable RowScope.() -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.passwordDialogConfirm),
                style = LocalTypography.current.body,
            )
        }

    val textButtonLabel2: @Composable RowScope.() -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.passwordDialogDismiss),
                style = LocalTypography.current.body,
            )
        }

    val iconWithLabel: @Composable () -> Unit
        @Composable get() = {
            Icon(
                painter = painterResource(DrawableIds.passwordIcon),
                contentDescription = null
            )
        }

    /**
     * The hint is a fixed literal rather than a string resource, so it stays the same whatever
     * resources are loaded.
     */
    val passwordHintContent: @Composable () -> Unit
        @Composable get() = {
            Text(
                text = "Enter password",
                style = LocalTypography.current.subtitle,
            )
        }

    val textButtonLabel3: @Composable RowScope.() -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.dialogConfirm),
                style = LocalTypography.current.body,
            )
        }

    val textButtonLabel4: @Composable RowScope.() -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.dialogDismiss),
                style = LocalTypography.current.body,
            )
        }

    val textContent: @Composable () -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.dialogTitle),
                style = LocalTypography.current.subtitle,
            )
        }

    val labelContent: @Composable () -> Unit
        @Composable get() = {
            Text(
                text = stringResource(StringRes.dialogMessage),
                style = LocalTypography.current.body,
            )
        }

    /**
     * remember with no keys builds the state holder once for this call site and keeps it across
     * recompositions, so menuSections is assigned only on first composition. koinInject resolves
     * the SettingsEventListener from the Koin container and hands it to the screen as its action
     * handler.
     */
    val menuItemsContent: @Composable () -> Unit
        @Composable get() = {
            val stateHolder =
                remember {
                    SettingsStateHolder().apply {
                        // This makes a single section under the settings title that holds every
                        // SettingsMenuItem entry, in declaration order.
                        menuSections =
                            listOf(StringRes.settings to SettingsMenuItem.entries)
                    }
                }
            SettingsScreen(
                state = stateHolder,
                onAction = koinInject<SettingsEventListener>(),
            )
        }
}
