package app.settings

import androidx.compose.runtime.Composable

/** Settings pieces the troubleshooting section draws between its parts. */
object SettingsDefaults2 {
    @Composable
    fun settingsDivider() = SettingsDefaults.SettingsDivider()
}
