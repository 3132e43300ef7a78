package com.lanvolio.app.ui.results2.main

class RatingConfirmedAdapter(private val callbacks: ResultsMainCallbacks) {

    /**
     * Calling an instance forwards straight to onUpgradeClicked, with no checks.
     */
    operator fun invoke() {
        callbacks.onUpgradeClicked()
    }
}
