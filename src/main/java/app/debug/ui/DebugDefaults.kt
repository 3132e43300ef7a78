/*
 * Styling constants for the debug UI: a black backdrop at 70% opacity, a 16 dp item gap, and a
 * small monospace text style.
 */
package app.debug.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object DebugDefaults {
    val overlayColor = Color.Black.copy(alpha = 0.7f)

    val itemSpacing = 16.dp

    val TextStyle: TextStyle
        /**
         * Copies the ambient text style at read time, so size and font are overridden while the
         * theme's other attributes are kept; it is readable only from composables.
         */
        @Composable get() = LocalTextStyle.current.copy(
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
        )
}
