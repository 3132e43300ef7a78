/*
 * Calling an instance forwards straight to onSettingsClicked, with no checks.
 */
package com.lanvolio.app.ui.results2.main

class SettingsClickAdapter(private val callbacks: ResultsMainCallbacks) {
    operator fun invoke() {
        callbacks.onSettingsClicked()
    }
}
