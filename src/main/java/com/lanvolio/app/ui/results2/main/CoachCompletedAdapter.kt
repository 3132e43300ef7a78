package com.lanvolio.app.ui.results2.main

class CoachCompletedAdapter(private val callbacks: ResultsMainCallbacks) {

    /**
     * Calling an instance forwards straight to onCoachFinished, with no checks.
     */
    operator fun invoke() {
        callbacks.onCoachFinished()
    }
}
