/*
 * Declares eleven fixed colour tokens as ARGB literals, each with an FF alpha byte so every token
 * renders opaque.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * Core colour tokens.
 */
object ColorPalette {
    val paper = Color(0xFFD0FFE0)
    val mist = Color(0xFF91FEBC)
    val sand = Color(0xFF26EF91)
    val slate = Color(0xFF21D681)
    val navy = Color(0xFF00CF73)
    val ocean = Color(0xFF17A663)
    val teal = Color(0xFF10834D)
    val forest = Color(0xFF096238)
    val moss = Color(0xFF044224)
    val pine = Color(0xFF012512)
    val midnight = Color(0xFF01180A)
}
