/*
 * Builds seven Compose TextStyle vals, from 30sp down to 10sp, each taking its font family from
 * ShapeDefaults.small and its weight from FontWeights.bodyWeight. As object properties they are
 * created once, when TextStyles is first accessed, and a change to ShapeDefaults.small restyles
 * every entry.
 */
package app.theme3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * TextStyles — named text styles built on Compose's TextStyle.
 *
 * All styles share one font family and one font weight; they differ in size,
 * line height and letter spacing.
 */
object TextStyles {

    /**
     * Every style sets lineHeight to fontSize plus 2sp, so this 30sp style gets 32sp lines; keep
     * that gap when resizing a style.
     */
    val displayLarge = TextStyle(
        fontSize = 30.sp,
        letterSpacing = Spacing.zeroSpacing,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 32.sp
    )

    val headlineSmall = TextStyle(
        fontSize = 20.sp,
        letterSpacing = Spacing.zeroSpacing,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 22.sp
    )

    val titleLarge = TextStyle(
        fontSize = 18.sp,
        letterSpacing = Spacing.zeroSpacing,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 20.sp
    )

    /**
     * From here down, letterSpacing switches to Spacing.hairline; the three larger styles above
     * use Spacing.zeroSpacing.
     */
    val titleMedium = TextStyle(
        fontSize = 16.sp,
        letterSpacing = Spacing.hairline,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 18.sp
    )

    val bodyLarge = TextStyle(
        fontSize = 14.sp,
        letterSpacing = Spacing.hairline,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 16.sp
    )

    val bodyMedium = TextStyle(
        fontSize = 12.sp,
        letterSpacing = Spacing.hairline,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 14.sp
    )

    /**
     * Smallest style: 10sp text on 12sp lines.
     */
    val labelSmall = TextStyle(
        fontSize = 10.sp,
        letterSpacing = Spacing.hairline,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        lineHeight = 12.sp
    )
}
