package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorSwatchB is the source of the secondary role in ColorRoles.
 */
object ColorSwatchB {
    /**
     * Read as ColorRoles.secondary; an edit here changes that role wherever it is read.
     */
    val swatch = Color(0xFF498F83)
}
