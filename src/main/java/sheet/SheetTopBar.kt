package sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Parts of a bottom sheet's top bar.
 */
object SheetTopBar {
    @Composable
    fun IconButton(
        onClick: () -> Unit,
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = Color.Unspecified,
        enabled: Boolean = true,
    ) {
        androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Icon(painter = painter, contentDescription = null, tint = tint)
        }
    }
}
