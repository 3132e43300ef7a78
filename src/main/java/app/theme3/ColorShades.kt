package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorShades is a cool grey scale running from light to dark.
 */
object ColorShades {

    /**
     * Each value is an ARGB long with alpha 0xFF, so every shade is opaque. Names run from light
     * to dark.
     */
    val shade50 = Color(0xFFDBDDE3)
    val shade100 = Color(0xFFB7BAC7)
    val shade200 = Color(0xFFA1A5B6)
    val shade300 = Color(0xFF6F7079)
    val shade400 = Color(0xFF5D636B)
    val shade500 = Color(0xFF474A51)
    val shade600 = Color(0xFF30353F)
    val shade700 = Color(0xFF292C33)
    val shade800 = Color(0xFF252930)
    val shade900 = Color(0xFF1D2026)
    val shadeA100 = Color(0xFF181A1F)
}
