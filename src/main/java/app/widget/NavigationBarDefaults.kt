/*
 * Holds a fixed content color, item padding and item size behind getters, and reads the selected
 * content color from the theme during composition.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalColors

object NavigationBarDefaults {
    private val contentColor = Color(0xFF919191)
    private val itemPadding = 20.dp
    private val itemSize = 48.dp

    val SelectedContentColor: Color
        @Composable
        get() = LocalColors.current.selectedContent

    fun getContentColor() = contentColor

    fun getItemPadding(): Dp = itemPadding

    fun getItemSize(): Dp = itemSize
}
