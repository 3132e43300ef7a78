/*
 * Decides whether the hidden settings menu is hidden, offered through an unlock dialog, or
 * visible. Show and hide requests enter through dialogTrigger, and dialogFlow counts consecutive
 * shows, switching to DIALOG at TAP_LIMIT. visibility yields VISIBLE outright in debug builds or
 * once the stored flag is set, and otherwise follows dialogFlow. A matching password sets that
 * flag; any other resets the count.
 */
package com.lanvolio.app.ui.more.settings

import com.lanvolio.app.AppConfig
import app.flow.FlowSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import app.prefs.SettingsStore
import util.hexHashCode

class HiddenSettingsUseCase(private val appSettings: SettingsStore) {

    enum class MenuState {
        HIDDEN,
        DIALOG,
        VISIBLE
    }

    /**
     * With no replay, values emitted while nothing collects are lost. Example: 11 shows in a row
     * give count 11 and DIALOG; a hide after 5 shows gives 0 and HIDDEN.
     */
    val dialogTrigger = MutableSharedFlow<Boolean>()

    // Counts consecutive show requests; a hide request resets the count.
    val dialogFlow = dialogTrigger.scan(0) { count, value -> if (value) count + 1 else 0 }
        .map { count -> if (count >= TAP_LIMIT) MenuState.DIALOG else MenuState.HIDDEN }

    val visibility = if (AppConfig.settings.isDebug())
        flowOf(MenuState.VISIBLE) else combine(
            with(FlowSettings) { appSettings.stateFlowOf { appSettings.profileHiddenSettingsVisible } },
            dialogFlow
        ) { enabled, state -> if (enabled) MenuState.VISIBLE else state }

    suspend fun hideMenu() = dialogTrigger.emit(false)
    suspend fun showMenu() = dialogTrigger.emit(true)
    suspend fun unlockHiddenSettings(password: String) {
        // The password is compared by its hash only.
        when (password.hexHashCode) {
            "0x5B3C3846" -> appSettings.profileHiddenSettingsVisible = true
            else -> hideMenu()
        }
    }

    companion object {
        private const val TAP_LIMIT = 11
    }
}
