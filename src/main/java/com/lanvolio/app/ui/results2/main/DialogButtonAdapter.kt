/*
 * Calling an instance forwards any button object to onDialogButtonClicked, unchanged.
 */
package com.lanvolio.app.ui.results2.main

class DialogButtonAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke(button: Any) {
        callbacks.onDialogButtonClicked(button)
    }
}
