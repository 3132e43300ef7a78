/*
 * Watches the keyboard's visibility and runs the callback on each shown-to-hidden change.
 */
package common

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue

/**
 * Runs [onHidden] each time the soft keyboard goes from shown to hidden.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OnKeyboardHidden(onHidden: () -> Unit) {
    val imeVisible = WindowInsets.isImeVisible
    // Lets the effect call the latest lambda without restarting when onHidden changes.
    val currentOnHidden by rememberUpdatedState(onHidden)
    // Starts false, so a keyboard already hidden on first composition does not fire the callback.
    var wasVisible by remember { mutableStateOf(false) }
    // Relaunches on each change of visibility. A change from true to false fires once, then
    // wasVisible records the new state.
    LaunchedEffect(imeVisible) {
        if (wasVisible && !imeVisible) currentOnHidden()
        wasVisible = imeVisible
    }
}
