package colors

import androidx.compose.ui.graphics.Color

/**
 * Parses a CMS colour string: "#RRGGBB", or "#RRGGBBAA" with the alpha last (the CMS sends RGBA).
 * Throws IllegalArgumentException for anything else.
 */
fun parseColorString(value: String): Color {
    val hex = value.removePrefix("#")
    val rgba = hex.toLongOrNull(16)
    require(rgba != null && (hex.length == 6 || hex.length == 8)) { "Unknown color: $value" }
    val argb = if (hex.length == 6) 0xFF000000L or rgba else ((rgba and 0xFF) shl 24) or (rgba ushr 8)
    return Color(argb.toInt())
}
