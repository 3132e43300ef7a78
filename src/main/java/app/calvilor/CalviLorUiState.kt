package app.calvilor

/** The screen's state: CalviLorState, which the view model holds. */
typealias CalviLorUiState = CalviLorState
