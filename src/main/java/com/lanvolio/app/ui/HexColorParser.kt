package com.lanvolio.app.ui

import androidx.compose.ui.graphics.Color

/**
 * Parses a hex color string to [Color].
 * Supports, with or without a leading "#":
 *   "RRGGBB"    -> opaque color
 *   "RRGGBBAA"  -> color with the given alpha
 * Returns null on null or malformed input.
 */
fun parseHexColor(hex: String?): Color? {
    hex ?: return null
    val trimmed = hex.trim().removePrefix("#")

    // Length is checked after trimming and removing "#", so "#FFF" is rejected.
    if (trimmed.length != 6 && trimmed.length != 8) return null

    // A non-hex pair makes toInt(16) throw, which becomes null. Example: "#FF8000" gives r=255,
    // g=128, b=0, a=255.
    return runCatching {
        val r = trimmed.substring(0, 2).toInt(16)
        val g = trimmed.substring(2, 4).toInt(16)
        val b = trimmed.substring(4, 6).toInt(16)
        val a = if (trimmed.length == 8) trimmed.substring(6, 8).toInt(16) else 255

        Color(r, g, b, a)
    }.getOrNull()
}
