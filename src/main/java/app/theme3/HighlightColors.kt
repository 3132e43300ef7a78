package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * HighlightColors define an accent pair: a fixed color and a dark shade
 * taken from ColorShadesD.
 */
object HighlightColors {
    val highlight = Color(0xFF374451)
    /**
     * Tracks edits to ColorShadesD.shade900; highlight above is a fixed value and does not follow
     * it.
     */
    val highlightDark = ColorShadesD.shade900
}
