/*
 * Defines three icon button sizes, each in a square and a round form. Every entry stores lambdas
 * that read the button size and icon size from AppSizes and the shape from AppShapes when a caller
 * invokes them.
 */
package com.lanvolio.presentation.component.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Shape
import app.theme2.AppShapes
import app.theme2.AppSizes

/**
 * The two forms of a size share button and icon sizes and differ only in shape. Round always uses
 * circle, and Square uses radius2, radius3 or radius4 as the size grows.
 */
enum class AppIconButtonStyle(
    internal val buttonSize: AppSizes.() -> Dp,
    internal val iconSize: AppSizes.() -> Dp,
    internal val shape: AppShapes.() -> Shape
) {
    ExtraSmallSquare(
        buttonSize = { components.large },
        iconSize = { components.small },
        shape = { radius2 }
    ),
    ExtraSmallRound(
        buttonSize = { components.large },
        iconSize = { components.small },
        shape = { circle }
    ),
    SmallSquare(
        buttonSize = { components.extraLarge },
        iconSize = { components.medium },
        shape = { radius3 }
    ),
    SmallRound(
        buttonSize = { components.extraLarge },
        iconSize = { components.medium },
        shape = { circle }
    ),
    /**
     * The Medium button size comes from components.mediumButton, not from the next step of the
     * components scale.
     */
    MediumSquare(
        buttonSize = { components.mediumButton },
        iconSize = { components.medium },
        shape = { radius4 }
    ),
    MediumRound(
        buttonSize = { components.mediumButton },
        iconSize = { components.medium },
        shape = { circle }
    )
}
