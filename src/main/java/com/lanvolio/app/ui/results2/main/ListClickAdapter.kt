/*
 * Calling an instance forwards straight to onListClicked, with no checks.
 */
package com.lanvolio.app.ui.results2.main

class ListClickAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke() {
        callbacks.onListClicked()
    }
}
