package app.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The colours and sizes of the round button that opens the snore gym. */
object GalvoNiaIconButtonDefaults {
    val BackgroundColor = Color.White.copy(alpha = 0.1f)
    val BorderWidth = 1.dp
    val BorderColor = Color.White.copy(alpha = 0.25f)
    val ContentPadding = 8.dp
}
