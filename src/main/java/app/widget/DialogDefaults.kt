package app.widget

import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.unit.dp

object DialogDefaults {
    val DialogWidth = 200.dp
    // A message longer than this scrolls inside the dialog.
    val MaxMessageHeight = 320.dp
    val Properties = DialogProperties()

    /**
     * Back press and outside taps never dismiss, so dialogs using these properties must provide
     * their own close control.
     */
    fun createDialogProperties(): DialogProperties {
        return DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    }
}
