package app.theme3

import r2.t1_2

/**
 * Core colour tokens.
 */
object ColorPalette {
    /**
     * No text style or palette object in this package reads these tokens.
     */
    val paper = t1_2.d(0xFFD0FFE0)
    val mist = t1_2.d(0xFF91FEBC)
    val sand = t1_2.d(0xFF26EF91)
    val slate = t1_2.d(0xFF21D681)
    val navy = t1_2.d(0xFF00CF73)
    val ocean = t1_2.d(0xFF17A663)
    val teal = t1_2.d(0xFF10834D)
    val forest = t1_2.d(0xFF096238)
    val moss = t1_2.d(0xFF044224)
    val pine = t1_2.d(0xFF012512)
    val midnight = t1_2.d(0xFF01180A)
}
