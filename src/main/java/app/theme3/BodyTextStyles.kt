/*
 * Defines six body-weight Compose text styles that share one font family and weight, with font
 * size stepping down from 22 to 10 sp; the two smallest also add hairline letter spacing.
 */
package app.theme3

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Text styles using the body font weight (font size / line height in sp).
 */
object BodyTextStyles {

    /**
     * Line height here is ten sp above the font size, and the gap narrows to eight for the two
     * titles below.
     */
    val titleLarge = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 32.sp
    )

    val titleMedium = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 26.sp
    )

    val titleSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 24.sp
    )

    /**
     * From here the gap narrows again: 14 sp gets a 20 sp line height, then 12 and 10 sp get only
     * four extra sp.
     */
    val bodyLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.zeroSpacing,
        lineHeight = 20.sp
    )

    /**
     * Hairline spacing of 0.1 sp widens tracking slightly at the two smallest sizes, where the
     * other styles use zero.
     */
    val bodyMedium = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.hairline,
        lineHeight = 16.sp
    )

    val bodySmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeights.bodyWeight,
        fontFamily = ShapeDefaults.small,
        letterSpacing = Spacing.hairline,
        lineHeight = 14.sp
    )
}
