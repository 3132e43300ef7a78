/*
 * Draws a content-free dot: a fixed-size circle filled with the accent color and edged with a thin
 * outline, in the same colors as Badge.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme

@Composable
fun DotBadge(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so a size it already sets constrains the 12
    // dp size applied after it.
    Box(
        modifier =
            modifier
                .size(size = DotBadgeDefaults.size)
                .background(color = AppTheme.colors.background.accent.primary, shape = CircleShape)
                .border(
                    width = AppTheme.dimensions.border.thin,
                    color = AppTheme.colors.border.outline,
                    shape = CircleShape,
                ),
    )
}
