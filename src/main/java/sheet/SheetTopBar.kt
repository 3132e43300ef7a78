package sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.sp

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
        label: String? = null,
    ) {
        androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            // A [label] names the button under its icon, where the icon alone does not say what it does.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painter = painter, contentDescription = null, tint = tint)
                label?.let { Text(it, color = tint, fontSize = 10.sp, lineHeight = 10.sp) }
            }
        }
    }
}
