/*
 * Adds two PaddingValues edge by edge, resolving start and end for a layout direction before they
 * are summed.
 */
package app.ext

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Composable form of add that takes the layout direction from the current composition.
 */
@Composable
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues = add(other, LocalLayoutDirection.current)

/**
 * Start and end are resolved per direction before summing, so the result holds absolute sides:
 * start 8dp plus start 4dp gives start 12dp.
 */
fun PaddingValues.add(other: PaddingValues, layoutDirection: LayoutDirection): PaddingValues = PaddingValues(
    start = calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection),
    top = calculateTopPadding() + other.calculateTopPadding(),
    end = calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection),
    bottom = calculateBottomPadding() + other.calculateBottomPadding()
)
