/*
 * Holds an eleven-step Compose Color ramp on a singleton object; shade900 also backs
 * HighlightColors.highlightDark, so changing it changes that accent too.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorShadesD is a blue ramp running from light to dark.
 */
object ColorShadesD {

    val shade50 = Color(0xFFBDDCFF)
    val shade100 = Color(0xFFA0D3FF)
    val shade200 = Color(0xFF67C2FF)
    val shade300 = Color(0xFF0E9AEB)
    val shade400 = Color(0xFF007FC9)
    val shade500 = Color(0xFF0065A1)
    val shade600 = Color(0xFF005A8F)
    val shade700 = Color(0xFF1C4D77)
    val shade800 = Color(0xFF043F66)
    val shade900 = Color(0xFF003455)
    val shadeA100 = Color(0xFF002541)
}
