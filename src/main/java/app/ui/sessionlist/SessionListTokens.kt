package app.ui.sessionlist

/** The delete dialog's button tokens: RefreshToken deletes the selected sessions, AuthUiState cancels. */
data object RefreshToken

data object AuthUiState

/** Reported by the dialog when it is dismissed without a button (back press, tap outside). */
data object DialogDismissed
