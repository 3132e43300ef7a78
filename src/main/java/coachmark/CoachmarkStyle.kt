/*
 * Groups one coachmark's colors, alpha, spacing and padding into a single read-only value, which
 * copy() can adjust.
 */
package coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class CoachmarkStyle(
    val scrimColor: Color,
    val scrimAlpha: Float,
    val containerColor: Color,
    val spotlightPadding: Dp,
    val bubbleCornerRadius: Dp,
    val screenMargin: Dp,
    val contentPadding: PaddingValues,
)
