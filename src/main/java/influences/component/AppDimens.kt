package influences.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.Borders
import app.theme3.SizeTokens

/**
 * Default dimensions and colors
 */
object AppDimens {
    // Layout Dimensions
    // Container Sizes
    val containerWidth: Dp = 320.dp

    // Icon and Touch Areas
    val iconSize = 64.dp
    val touchSize: Dp = 48.dp
    val thumbSize: Dp = 64.dp

    // Spacing
    val smallSpacing: Dp = 4.dp
    val mediumSpacing: Dp = 16.dp
    val largeSpacing: Dp = 80.dp

    // Special Elements
    val heroSize: Dp = 128.dp
    
    // Colors
    val accentColor: Color = Color(0xFFF07845)
    /**
     * Colors are 0xAARRGGBB; the leading FF makes each fully opaque.
     */
    val backgroundColor: Color = Color(0xFF2ABB77)

    // The influence info screen: header, article icon and rows, product cards.
    /** The info header's height at the widest content (600 dp, width-to-height ratio 1.5581396). */
    val headerMaxHeight: Dp = 600.dp / 1.5581396f
    val iconBorder: Dp = Borders.dimenTwo
    val iconGlyphSize: Dp = SizeTokens.sizeForty
    val articleImageSize: Dp = SizeTokens.sizeSixtyFour
    val productCardMinHeight: Dp = SizeTokens.sizeEighty
    val discountColor: Color get() = backgroundColor
    val promoBackground: Color get() = accentColor
}
