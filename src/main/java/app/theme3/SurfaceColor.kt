/*
 * Holds one opaque surface colour constant for shared use.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

object SurfaceColor {
    val surfaceColor = Color(0xFF997385)
}
