package screen

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ScreenBackground

/** A screen's style: the screen background of the theme. */
class ScreenStyle {
    companion object {
        @Composable
        fun Modifier.screenStyle(): Modifier = background(ScreenBackground.current.color)
    }
}
