/*
 * Defines two badge sizes, each holding its padding, minimum size and text style as lambdas. The
 * padding and text lambdas take AppSpaces and AppTypography as receivers, so their theme values
 * are read only when a caller invokes them on those objects. The minimum sizes are fixed dp
 * values.
 */
package com.lanvolio.presentation.component.badge

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.theme2.AppSpaces
import app.theme2.AppTypography

enum class BadgeSize(
    internal val contentPadding: AppSpaces.() -> PaddingValues,
    internal val minSize: () -> DpSize,
    internal val textStyle: AppTypography.() -> TextStyle
) {
    /**
     * Small pads with small horizontally and extraExtraSmall vertically, and is at least 16 by 16
     * dp.
     */
    Small(
        contentPadding = {
            PaddingValues(
                horizontal = small,
                vertical = extraExtraSmall
            )
        },
        minSize = {
            DpSize(
                width = Dp(16f),
                height = Dp(16f)
            )
        },
        textStyle = { labelMicroExtraSmall }
    ),
    /**
     * Medium pads only horizontally with mid, so its vertical padding is zero, and it is at least
     * 28 dp square.
     */
    Medium(
        contentPadding = { PaddingValues(horizontal = mid) },
        minSize = {
            DpSize(
                width = Dp(28f),
                height = Dp(28f)
            )
        },
        textStyle = { labelMicroSmall }
    )
}
