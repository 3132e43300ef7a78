package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorSwatchC is the source of the "on error" role in ColorRoles.
 */
object ColorSwatchC {
    /**
     * Read as ColorRoles.onError; it is separate from the error swatch in ColorSwatchE.
     */
    val swatch = Color(0xFF999379)
}
