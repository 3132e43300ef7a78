/*
 * Adds each axis's two paddings into one Dp and can halve that total.
 */
package compose.ext

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.Dp

internal fun PaddingValues.verticalPadding(): Dp {
    return this.calculateTopPadding() + this.calculateBottomPadding()
}

internal fun PaddingValues.halfVerticalPadding(): Dp {
    // Top 8.dp plus bottom 4.dp gives 12.dp, halved to 6.dp.
    return this.verticalPadding() / 2
}

internal fun PaddingValues.horizontalPadding(): Dp {
    // Fixing Ltr leaves the sum unchanged, as start and end together cover both sides.
    return this.calculateStartPadding(LayoutDirection.Ltr) + this.calculateEndPadding(LayoutDirection.Ltr)
}

internal fun PaddingValues.halfHorizontalPadding(): Dp {
    return this.horizontalPadding() / 2
}
