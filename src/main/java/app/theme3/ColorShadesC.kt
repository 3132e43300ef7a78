package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorShadesC is a red ramp running from near-white to dark red.
 */
object ColorShadesC {

    /**
     * Alpha is 0xFF throughout, so every step is opaque. Steps run by name from shade50 to
     * shadeA100.
     */
    val shade50 = Color(0xFFFFFBFB)
    val shade100 = Color(0xFFFFE9E9)
    val shade200 = Color(0xFFFFBFC1)
    val shade300 = Color(0xFFFF9196)
    val shade400 = Color(0xFFFF5963)
    val shade500 = Color(0xFFEE002C)
    val shade600 = Color(0xFFB00415)
    val shade700 = Color(0xFF8E0016)
    val shade800 = Color(0xFF64000C)
    val shade900 = Color(0xFF410005)
    val shadeA100 = Color(0xFF2D0003)
}
