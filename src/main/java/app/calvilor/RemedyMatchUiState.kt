package app.calvilor

/** The screen's state: RemedyMatchState, which the view model holds. */
typealias RemedyMatchUiState = RemedyMatchState
