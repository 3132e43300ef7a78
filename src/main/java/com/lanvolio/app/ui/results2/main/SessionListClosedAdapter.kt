package com.lanvolio.app.ui.results2.main

class SessionListClosedAdapter(private val callbacks: ResultsMainCallbacks) {
    /**
     * Calling an instance forwards straight to onDismissSheet, with no checks.
     */
    operator fun invoke() {
        callbacks.onDismissSheet()
    }
}
