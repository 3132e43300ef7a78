/*
 * Holds two private fixed colors and returns each from its own getter.
 */
package app.widget

import androidx.compose.ui.graphics.Color

object ColorDefaults {
    private val colorLight = Color(0xFF181A1F)
    private val colorDark = Color(0xFF1D2026)

    fun getColorDark() = colorDark

    fun getColorLight() = colorLight
}
