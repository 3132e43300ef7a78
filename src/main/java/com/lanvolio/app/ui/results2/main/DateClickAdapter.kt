package com.lanvolio.app.ui.results2.main

/**
 * Invoking an instance forwards straight to onRefresh, with no extra checks.
 */
class DateClickAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke() {
        callbacks.onRefresh()
    }
}
