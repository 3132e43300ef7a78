package com.lanvolio.app.ui.results2.main

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

class ViewClearDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition or its keys change, passing an empty list to
        // setSystemGestureExclusionRects for this view.
        ViewCompat.setSystemGestureExclusionRects(view, emptyList())
    }
}
