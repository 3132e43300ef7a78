package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorSwatchE is the source of the error role in ColorRoles.
 */
object ColorSwatchE {
    /**
     * Read as ColorRoles.error; editing it leaves onError, from ColorSwatchC, unchanged.
     */
    val swatch = Color(0xFFB85B33)
}
