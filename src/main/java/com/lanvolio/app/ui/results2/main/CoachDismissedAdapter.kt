package com.lanvolio.app.ui.results2.main

class CoachDismissedAdapter(private val callbacks: ResultsMainCallbacks) {

    /**
     * Calling an instance forwards straight to onCoachSkipped, with no checks.
     */
    operator fun invoke() {
        callbacks.onCoachSkipped()
    }
}
