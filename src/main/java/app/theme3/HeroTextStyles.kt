package app.theme3

import androidx.compose.ui.text.TextStyle
import d4.v_2

/**
 * Heading typography tokens (font size / line height in sp)
 * 64 / 68 down to 16 / 20
 */

object HeroTextStyles {
    /**
     * Line height is font size plus 4 throughout, so 64 gives 68 and 36 gives 40. Only heroTitle
     * and heroSubtitle use negativeOffset. The font family, ShapeDefaults.small, is shared with
     * BodyTextStyles.
     */
    val heroTitle = TextStyle(
        fontSize = v_2.i(64),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.negativeOffset,
        lineHeight = v_2.i(68)
    )

    val heroSubtitle = TextStyle(
        fontSize = v_2.i(58),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.negativeOffset,
        lineHeight = v_2.i(62)
    )
    
    val sectionTitle = TextStyle(
        fontSize = v_2.i(36),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(40)
    )

    val sectionSubtitle = TextStyle(
        fontSize = v_2.i(30),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(34)
    )

    /**
     * This has the same size as BodyTextStyles.titleLarge but uses titleWeight and a tighter 26
     * line height instead of 32.
     */
    val cardTitle = TextStyle(
        fontSize = v_2.i(22),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(26)
    )

    val cardBody = TextStyle(
        fontSize = v_2.i(20),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(24)
    )

    val captionText = TextStyle(
        fontSize = v_2.i(18),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(22)
    )

    val captionSmall = TextStyle(
        fontSize = v_2.i(16),
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = v_2.i(20)
    )
}
