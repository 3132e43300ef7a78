package app.theme3

import androidx.compose.ui.text.TextStyle
import d4.v_2

/**
 * Text styles using the body font weight (font size / line height in sp).
 */
object BodyTextStyles {

    /**
     * Line height exceeds font size by a gap that never grows as size drops. For example, 22/32 is
     * +10, 18/26 is +8, and 10/14 is +4. Every style takes its fontFamily from
     * ShapeDefaults.small.
     */
    val titleLarge = TextStyle(
        fontSize = v_2.i(22),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(32)
    )

    val titleMedium = TextStyle(
        fontSize = v_2.i(18),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(26)
    )

    val titleSmall = TextStyle(
        fontSize = v_2.i(16),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(24)
    )

    val bodyLarge = TextStyle(
        fontSize = v_2.i(14),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(20)
    )

    /**
     * From this size down, letter spacing switches from zeroSpacing to hairline.
     */
    val bodyMedium = TextStyle(
        fontSize = v_2.i(12),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.hairline,
        lineHeight = v_2.i(16)
    )

    val bodySmall = TextStyle(
        fontSize = v_2.i(10),
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.hairline,
        lineHeight = v_2.i(14)
    )
}
