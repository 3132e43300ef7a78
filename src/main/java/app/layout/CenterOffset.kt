/*
 * Returns equal top and bottom padding that centres an item within a fraction of the container
 * height.
 */
package app.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Example: container 400.dp, ratio 0.5, item 100.dp gives (200 − 100) / 2 = 50.dp; a taller item
 * gives 0.dp.
 */
fun centerOffset(containerHeight: Dp, itemHeight: Dp, heightRatio: Float): PaddingValues =
    PaddingValues(
        vertical = ((containerHeight * heightRatio - itemHeight) / 2)
            .coerceAtLeast(0.dp)
    )
