/*
 * Groups the stroke widths and icon sizes the theme hands out, with every default taken from the
 * app.theme3 token objects. Each nested class adds read-only aliases that return one of its own
 * stored values, so overriding a stored value through copy or the constructor moves every alias
 * that points at it.
 */
package app.theme2

import androidx.compose.ui.unit.Dp
import app.theme3.Borders
import app.theme3.SizeTokens

data class AppSizes(
    val stroke: Stroke = Stroke(),
    val icon: Icon = Icon()
) {
    /**
     * These outer aliases return the same instances held in icon and stroke, not new objects built
     * at read time.
     */
    val icons: Icon get() = icon
    val components: Icon get() = icon
    val dividers: Stroke get() = stroke


    data class Stroke(
        val hairline: Dp = Borders.dimenHalf,
        val thin: Dp = Borders.dimenOne,
        val thick: Dp = Borders.dimenTwo,
        val focusIndicator: Dp = Borders.dimenThree
    ) {
        val compact: Dp get() = thin
        val width: Dp get() = thin
        val extraThin: Dp get() = hairline
        val iconSelected: Dp get() = thick
    }

    data class Icon(
        val extraSmall: Dp = SizeTokens.sizeSixteen,
        val small: Dp = SizeTokens.sizeTwenty,
        val mid: Dp = SizeTokens.sizeTwentyFour,
        val large: Dp = SizeTokens.sizeThirtyTwo,
        val extraLarge: Dp = SizeTokens.sizeForty,
        val extraLarge2: Dp = SizeTokens.sizeFortyEight,
        val extraLarge3: Dp = SizeTokens.sizeFiftySix,
        val extraLarge4: Dp = SizeTokens.sizeSixtyFour,
        val extraLarge5: Dp = SizeTokens.sizeEighty
    ) {
        // The names screens read, each the nearest size above.
        val medium: Dp get() = mid
        val regular: Dp get() = mid
        val size: Dp get() = mid
        val inner: Dp get() = small
        val container: Dp get() = extraLarge
        val mediumButton: Dp get() = extraLarge2
    }
}
