/*
 * Defines five button sizes, from ExtraSmall to ExtraLarge. Each size stores lambdas for its icon
 * size, horizontal padding, icon-to-label spacing, label style and pill minimum size. The lambdas
 * take AppSizes, AppSpaces or AppTypography as receivers, so theme values are read only when a
 * caller invokes them on those objects. Padding is horizontal only, so vertical padding is left at
 * zero.
 */
package com.lanvolio.presentation.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.theme2.AppSizes
import app.theme2.AppSpaces
import app.theme2.AppTypography

/**
 * pillMinSize takes an AppSizes receiver, but every entry returns a fixed square in dp instead of
 * a theme size.
 */
enum class AppButtonStyle(
    internal val iconSize: AppSizes.() -> Dp,
    internal val contentPadding: AppSpaces.() -> PaddingValues,
    internal val contentSpacing: AppSpaces.() -> Dp,
    internal val textStyle: AppTypography.() -> TextStyle,
    internal val pillMinSize: AppSizes.() -> DpSize
) {
    /**
     * The pill minimum sizes grow by 8 dp per step: 32, 40, 48, 56 and 64 dp from ExtraSmall to
     * ExtraLarge.
     */
    ExtraSmall(
        iconSize = { components.extraSmall },
        contentPadding = { PaddingValues(horizontal = large) },
        contentSpacing = { extraSmall },
        textStyle = { labelExtraSmall },
        pillMinSize = {
            DpSize(
                width = Dp(32f),
                height = Dp(32f)
            )
        }
    ),
    Small(
        iconSize = { components.small },
        contentPadding = { PaddingValues(horizontal = extraLarge) },
        contentSpacing = { small },
        textStyle = { labelSmall },
        pillMinSize = {
            DpSize(
                width = Dp(40f),
                height = Dp(40f)
            )
        }
    ),
    Medium(
        iconSize = { components.medium },
        contentPadding = { PaddingValues(horizontal = extraLarge3) },
        contentSpacing = { mid },
        textStyle = { labelMid },
        pillMinSize = {
            DpSize(
                width = Dp(48f),
                height = Dp(48f)
            )
        }
    ),
    Large(
        iconSize = { components.large },
        contentPadding = { PaddingValues(horizontal = extraLarge6) },
        contentSpacing = { large },
        textStyle = { labelLarge },
        pillMinSize = {
            DpSize(
                width = Dp(56f),
                height = Dp(56f)
            )
        }
    ),
    /**
     * ExtraLarge uses the same large content spacing as Large. Only its icon, padding, text style
     * and pill size get bigger.
     */
    ExtraLarge(
        iconSize = { components.extraLarge },
        contentPadding = { PaddingValues(horizontal = extraLarge7) },
        contentSpacing = { large },
        textStyle = { labelExtraLarge },
        pillMinSize = {
            DpSize(
                width = Dp(64f),
                height = Dp(64f)
            )
        }
    )
}
