package app.theme3

import r2.t1_2

/**
 * This is a standalone token, and no text style or palette entry here is built from it.
 */
object SurfaceColor {
    val surfaceColor = t1_2.d(0xFF997385)
}
