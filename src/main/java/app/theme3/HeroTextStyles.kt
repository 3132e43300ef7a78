/*
 * Defines eight heading text styles that all use FontWeights.titleWeight and the
 * ShapeDefaults.small family, so they differ only in size, line height and letter spacing.
 */
package app.theme3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Heading typography tokens (font size / line height in sp)
 * 64 / 68 down to 16 / 20
 */

object HeroTextStyles {
    /**
     * Only the two largest styles use Spacing.negativeOffset, -1.2 sp, to tighten tracking at
     * display sizes; every style here sets line height to font size plus 4 sp, so 64 gives 68.
     */
    val heroTitle = TextStyle(
        fontSize = 64.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.negativeOffset,
        lineHeight = 68.sp
    )

    val heroSubtitle = TextStyle(
        fontSize = 58.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.negativeOffset,
        lineHeight = 62.sp
    )
    
    val sectionTitle = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 40.sp
    )

    val sectionSubtitle = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 34.sp
    )

    /**
     * cardTitle has the same 22 sp size as BodyTextStyles.titleLarge but uses a heavier weight and
     * a 26 sp line height instead of 32.
     */
    val cardTitle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 26.sp
    )

    val cardBody = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 24.sp
    )

    val captionText = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 22.sp
    )

    /**
     * captionSmall is the 16/20 floor of this scale and shares its 16 sp size with titleSmall in
     * BodyTextStyles.
     */
    val captionSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeights.titleWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 20.sp
    )
}
