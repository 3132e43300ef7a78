/*
 * Holds eleven Compose Color vals on a singleton object, so callers pick a ramp step by name
 * instead of a hex literal; shadeA100 comes after shade900.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * ColorShadesB is a blue-violet ramp running from light to dark.
 */
object ColorShadesB {

    val shade50 = Color(0xFFCECEE9)
    val shade100 = Color(0xFFC0C0E2)
    val shade200 = Color(0xFFA4A5D6)
    val shade300 = Color(0xFF8889C9)
    val shade400 = Color(0xFF6C6DBC)
    val shade500 = Color(0xFF5758B3)
    val shade600 = Color(0xFF434493)
    val shade700 = Color(0xFF363777)
    val shade800 = Color(0xFF292A5B)
    val shade900 = Color(0xFF1E1F43)
    val shadeA100 = Color(0xFF16162E)
}
