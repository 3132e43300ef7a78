package app.theme3

import r2.t1_2

/**
 * This is a standalone token, and no style or palette here derives from it.
 */
object AccentColor {
    val accentColor = t1_2.d(0xFFD8B210)
}
