package app.ui.auth

/**
 * What every auth screen's event handler supplies besides its own callbacks.
 */
interface AuthUiState : ScreenReporter
