/*
 * Compose-observable flags, each set from the given buttons' actions at construction.
 */
package com.lanvolio.app.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ResumeSessionState(initButtons: List<HomeUiState.PrimaryButton>) {
    var hasResumableSession by mutableStateOf(initButtons.any { it.action == HomeUiState.PrimaryButtonAction.Resume })
    /**
     * Declared val, so it keeps its initial value.
     */
    val viewAdForSession by mutableStateOf(initButtons.any { it.action == HomeUiState.PrimaryButtonAction.ViewAdForSession })
}
