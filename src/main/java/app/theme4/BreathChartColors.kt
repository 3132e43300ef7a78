/*
 * Holds the breath-chart palette as a data class whose defaults can be overridden per field. Alias
 * getters map chart terms onto these fields. pairWithStops and getSnoringByLevel turn stop
 * positions and level numbers into colours.
 */
package app.theme4

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class BreathChartColors(
    val green: Color = Color(0xFF79C5C9),
    val blue: Color = Color(0xFF7D7FD1),
    val red: Color = Color(0xFFC96586),

    val breathBar: Color = Color(0xFF79C5C9),
    val breathRate: Color = Color(0xFF79C5C9),
    val breathRateGradient: Brush = Brush.verticalGradient(
        0f to AppTheme.Colors.gray.copy(alpha = 0.2f),
        1f to Color.Transparent
    ),

    val backgroundAlpha: Float = 0.25f,

    val snoringEpic: Color = Color(0xFFD1693C),
    val snoringLoud: Color = Color(0xFFC9A36E),
    val snoringLight: Color = Color(0xFF498F83),
    val snoringQuiet: Color = Color(0xFF344E59)
) {
    // The names screens read for the snoring levels.
    val quietColor get() = snoringQuiet
    val lightColor get() = snoringLight
    val loudColor get() = snoringLoud
    val epicColor get() = snoringEpic
    val quiet get() = snoringQuiet
    val light get() = snoringLight
    val loud get() = snoringLoud
    val epic get() = snoringEpic
    /**
     * These follow the base colours, so a copy with a new green also changes stable and
     * notElevatedColor.
     */
    val stable get() = green
    val reduced get() = blue
    val low get() = red
    // The disturbance legend's two levels: the gradient's first and last colour.
    val notElevatedColor get() = green
    val elevatedColor get() = red

    // Gradient colors in stop order
    private val gradientStops = listOf(green, blue, Color(0xFFA372AB), red)

    /**
     * zip stops at the shorter list: three stops pair with green, blue and the third colour and
     * drop red, while a fifth stop is ignored.
     */
    fun pairWithStops(stops: List<Float>) = stops.zip(gradientStops)

    /**
     * Level 3 is the loudest and 0 the quietest; any other value, such as -1 or 4, throws.
     */
    fun getSnoringByLevel(level: Int) =
        when (level) {
            3 -> snoringEpic
            2 -> snoringLoud
            1 -> snoringLight
            0 -> snoringQuiet
            else -> throw IllegalArgumentException("Invalid level:$level")
        }
}
