/*
 * Holds the tab bar item's fixed colours and sizes. Only the selected colour reads the theme, so
 * it must be called during composition.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme4.LocalAppColors

/** Colours and sizes of the tab bar's items. */
object NavigationItemDefaults {
    val unselectedColor: Color = Color.White.copy(alpha = 0.5f)
    val iconSize = 24.dp
    val minHeight = 48.dp

    @Composable
    fun selectedColor(): Color = LocalAppColors.current.onBackground
}
