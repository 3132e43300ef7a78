/*
 * Calling an instance forwards straight to onLearnMoreClicked, with no checks.
 */
package com.lanvolio.app.ui.results2.main

class LearnMoreAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke() {
        callbacks.onLearnMoreClicked()
    }
}
