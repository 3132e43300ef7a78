package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorSwatchA is used by ColorRoles for both background and outline.
 */
object ColorSwatchA {
    /**
     * Both background and outline read this, so editing it moves them together.
     */
    val swatch = Color(0xFF829FD9)
}
