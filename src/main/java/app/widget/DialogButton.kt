/*
 * Describes one dialog button: an untyped token, its label text and an optional composable text
 * style.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.text.ref.TextRef

data class DialogButton(
    val token: Any,
    val text: TextRef,
    val textStyle: (@Composable () -> TextStyle)? = null
)
