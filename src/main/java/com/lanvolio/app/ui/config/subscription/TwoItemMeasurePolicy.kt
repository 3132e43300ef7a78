package com.lanvolio.app.ui.config.subscription

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import subscription.SubscriptionScreenDefaults

/**
 * Expects exactly two children, in order. maxHeight is in pixels and comes from outside, because
 * the incoming constraints have no height bound inside the scroll.
 */
internal class TwoItemMeasurePolicy(
    private val maxHeight: Int,
    private val defaults: SubscriptionScreenDefaults,
    private val spacing: Dp
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val imageMaxHeight = defaults.maxWidth.roundToPx()
        val maxWidth = constraints.maxWidth

        // Height left for both items once the padding above and below is taken off.
        val remainingHeight = maxHeight - 2.times(spacing.roundToPx())
        // The minimum required height of the text.
        val textMinHeight = measurables[1].minIntrinsicHeight(maxWidth)
        // The image takes what the text leaves, but no less than its own minimum height
        // and no more than the maximum image height.
        val imageHeight = (remainingHeight - textMinHeight)
            .coerceAtLeast(measurables[0].minIntrinsicHeight(maxWidth))
            .coerceAtMost(imageMaxHeight)
        // The text gets the rest, but no more than its minimum height.
        val textHeight = (remainingHeight - imageHeight).coerceAtMost(textMinHeight)
        // Both items are measured with a fixed height.
        val placeable1 = measurables[0].measure(
            constraints.copy(minHeight = imageHeight, maxHeight = imageHeight)
        )
        val placeable2 = measurables[1].measure(
            constraints.copy(minHeight = textHeight, maxHeight = textHeight)
        )

        // There is no gap between the items. For example, maxHeight 2000 and 16 px spacing leave
        // 1968. With a text minimum of 1200, the image gets 768, capped to the maximum.
        val height = placeable1.height + placeable2.height
        return layout(maxWidth, height) {
            placeChildren(placeable1, maxWidth, placeable2)
        }
    }

    // The first item is centered horizontally, the second one is placed below it.
    private fun Placeable.PlacementScope.placeChildren(
        placeable1: Placeable,
        layoutWidth: Int,
        placeable2: Placeable
    ) {
        // Integer centering. For example, a width of 1080 and an image width of 702 give x = 189.
        // placeRelative mirrors this in right-to-left layouts.
        placeable1.placeRelative((layoutWidth - placeable1.width) / 2, 0)
        // The second item starts at x 0, directly below the first.
        placeable2.placeRelative(0, placeable1.height)
    }
}
