/*
 * Holds a single accent colour as a shared Compose Color constant.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

object AccentColor {
    val accentColor = Color(0xFFD8B210)
}
