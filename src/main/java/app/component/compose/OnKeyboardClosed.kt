/*
 * Calls onClose each time the soft keyboard goes from visible to hidden. Visibility comes from a
 * bottom IME inset greater than zero, and the effect restarts on each change. The remembered flag
 * keeps an initially hidden keyboard from firing.
 */
package app.component.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@Composable
fun OnKeyboardClosed(onClose: () -> Unit) {
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    val keyboardWasOpen = remember { mutableStateOf(false) }

    LaunchedEffect(isImeVisible) {
        if (isImeVisible) {
            // Keyboard opened (or currently open)
            keyboardWasOpen.value = true
        } else if (keyboardWasOpen.value) {
            // Keyboard just closed
            keyboardWasOpen.value = false
            onClose()
        }
    }
}
