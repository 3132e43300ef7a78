/*
 * Home screen events, of which only a primary button click carrying its action exists.
 */
package com.lanvolio.app.ui.home

sealed interface HomeEvent {
    data class PrimaryButtonClick(val button: HomeUiState.PrimaryButtonAction) : HomeEvent
}
