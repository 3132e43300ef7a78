/*
 * Holds the subscription screen's observable state: which variant to show and a boolean flag. Each
 * value is backed by Compose mutable state, so composables that read it recompose when it changes.
 * Debug editing is delegated to the created EditableDebugUiState.
 */
package com.lanvolio.app.ui.config.subscription

import androidx.compose.runtime.mutableStateOf
import app.debug.ui.DebugUiState

class SubscriptionUiState : DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {

    enum class Screen {
        PremiumSubscription,
        PremiumLegacy,
    }

    /**
     * Starts null until a caller sets screen.
     */
    private val screenState = mutableStateOf<Screen?>(null)
    var screen: Screen?
        get() = screenState.value
        set(value) {
            screenState.value = value
        }

    private val flagState = mutableStateOf(false)
    var flag: Boolean
        get() = flagState.value
        set(value) {
            flagState.value = value
        }
}
