package com.lanvolio.app.ui.results2.main

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import k5.e1_2

class ViewClearDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition or its keys change, passing an empty list to
        // e1_2.H0 for this view.
        e1_2.H0(view, emptyList())
    }
}
