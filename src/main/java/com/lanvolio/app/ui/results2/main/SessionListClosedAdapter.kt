package com.lanvolio.app.ui.results2.main

class SessionListClosedAdapter(private val callbacks: ResultsMainCallbacks) {
    /**
     * Calling an instance forwards straight to onSessionListClosed, with no checks.
     */
    operator fun invoke() {
        callbacks.onSessionListClosed()
    }
}
