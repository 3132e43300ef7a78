package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorSwatchD is the source of the surface role in ColorRoles.
 */
object ColorSwatchD {
    /**
     * Read as ColorRoles.surface; it does not refer to the ColorShadesD ramp.
     */
    val swatch = Color(0xFF517F97)
}
