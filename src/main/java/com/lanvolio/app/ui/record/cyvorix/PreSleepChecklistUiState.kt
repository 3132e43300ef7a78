/*
 * Holds the pre-sleep checklist state: which of two screens shows, plus the charging and
 * battery-optimisation flags.
 */
package com.lanvolio.app.ui.record.cyvorix

data class PreSleepChecklistUiState(
    val currentScreen: Screen = Screen.PLACEMENT,
    val requestingBatteryOptimisation: Boolean = false,
    val charging: Boolean = true,
    val batteryOptimisationDisabled: Boolean = true
) {

    enum class Screen {
        PLACEMENT,
        BATTERY
    }
}
