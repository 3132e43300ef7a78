package com.lanvolio.app.ui.results2.main

class TryFreeAdapter(private val callbacks: ResultsMainCallbacks) {

    /**
     * Calling an instance forwards straight to onEditProfile, with no checks.
     */
    operator fun invoke() {
        callbacks.onEditProfile()
    }
}
