/*
 * Calling an instance forwards the session id straight to onSessionSelected, unchanged.
 */
package com.lanvolio.app.ui.results2.main

class SessionSelectedAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke(sessionId: Long) {
        callbacks.onSessionSelected(sessionId)
    }
}
