/*
 * Holds the shared spacing, colors and text style for the import/export screen in one object.
 */
package app.backup.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object DataImExScreenDefaults {
    /**
     * Returns the object itself, so callers can reach these values through Instance.
     */
    val Instance get() = this
    val padding = 16.dp
    val smallPadding = 2.dp
    val errorMaxHeight = 200.dp
    val dimColor = Color.Black.copy(alpha = 0.35f)
    val itemPadding = PaddingValues(horizontal = padding, vertical = 8.dp)

    /**
     * A getter rather than a stored value, because it reads LocalTextStyle and so must run inside
     * composition.
     */
    val monospaceStyle: TextStyle
        @Composable
        get() = LocalTextStyle.current.copy(
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
        )
}
