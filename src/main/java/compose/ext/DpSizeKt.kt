/*
 * Scales a DpSize by a raw density factor into pixel sizes, as rounded integers or unrounded
 * floats.
 */
package compose.ext

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import util.ceilToInt

@Stable
fun DpSize.ceilDensity(density: Float): IntSize {
    return IntSize((width.value * density).ceilToInt(), (height.value * density).ceilToInt())
}
@Stable
fun DpSize.ceilDensityRaw(density: Float): Size {
    // Keeps fractional pixels, e.g. 10.5dp at 2f stays 21.0.
    return Size(width.value * density, height.value * density)
}
