/*
 * Derives sizes from a BoxWithConstraints scope's max constraints scaled by ratios: a DpSize in
 * dp, an IntSize in raw pixels, and a vertical content padding built by centerOffset from the max
 * height.
 */
package compose.ext

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import app.layout.centerOffset
import kotlin.math.roundToInt

fun BoxWithConstraintsScope.lazyColumnCenteredContentPadding(
    itemHeight: Dp,
    heightRatio: Float = 1.0f,
): PaddingValues {
    return centerOffset(maxHeight, itemHeight, heightRatio)
}

fun BoxWithConstraintsScope.contentSizeForScaled(
    widthRatio: Float = 1.0f,
    heightRatio: Float = 1.0f,
): DpSize {
    // Ratio 1.0 returns the full maxWidth and maxHeight.
    return DpSize(
        width = maxWidth * widthRatio,
        height = maxHeight * heightRatio,
    )
}

fun BoxWithConstraintsScope.contentPaddingForScaled(
    widthRatio: Float = 1.0f,
    heightRatio: Float = 1.0f,
): IntSize {
    // Uses pixel constraints and rounds to nearest, e.g. 1080 px at 0.5f gives 540.
    return IntSize(
        (constraints.maxWidth * widthRatio).roundToInt(),
        (constraints.maxHeight * heightRatio).roundToInt(),
    )
}
