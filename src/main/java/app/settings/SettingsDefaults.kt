package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.SharedStrings
import app.theme4.spacingLocal

@Suppress("UNUSED")
object SettingsDefaults {

    /**
     * Each slot is exposed both as a lambda value, to pass as a RowScope content parameter, and as
     * the extension it calls, for direct use inside a Row.
     */
    val blankContent: @Composable RowScope.() -> Unit = {
        blankContent()
    }
    @Composable
    fun RowScope.blankContent(){}

    val iconContent: @Composable () -> Unit = {
        settingsIconContent()
    }
    @Composable
    fun settingsIconContent(){
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = stringResource(SharedStrings.iconDescription),
            tint = spacingLocal.current.iconTint
        )
    }

    val settingsMenuItemContent: @Composable RowScope.() -> Unit = {
        settingsMenuItemContent()
    }

    @Composable
    fun RowScope.settingsMenuItemContent(){
        // checked is fixed at true, so the switch always renders on whatever onCardToggle
        // receives.
        Switch(checked = true, onCheckedChange = ::onCardToggle)
    }

    fun onCardToggle(enabled: Boolean){

    }

    val settingsToggleItemContent: @Composable RowScope.() -> Unit = {
        settingsToggleItemContent()
    }

    @Composable
    fun RowScope.settingsToggleItemContent(){
        // enabled = false stops the switch from calling onSettingsToggle on user input.
        Switch(checked = true, onCheckedChange = ::onSettingsToggle, enabled = false)
    }

    fun onSettingsToggle(enabled: Boolean){}

    val primaryUpgradeButton: @Composable RowScope.() -> Unit = {
        primaryButtonUpgradeContent()
    }

    @Composable
    fun RowScope.primaryButtonUpgradeContent(){
        Text(
            "Upgrade"
        )
    }

    val primaryVerifyButton: @Composable RowScope.() -> Unit = {
        primaryButtonVerifyContent()
    }

    @Composable
    fun RowScope.primaryButtonVerifyContent(){
        Text(
            "Verify"
        )
    }

    val secondaryButtonContent: @Composable RowScope.() -> Unit = { secondaryButtonContent() }

    @Composable
    fun RowScope.secondaryButtonContent(){
        // Repeated four times to give a long label.
        Text(
            "Lorem ipsum".repeat(4)
        )
    }
}
