/*
 * Converts Dp to pixels with an explicit or composition-local Density, and scales floats by a raw
 * factor.
 */
package compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

fun Dp.toPx(density: Density): Float {
    return with(density) {
        toPx()
    }
}

@Composable
fun Dp.toPx(): Float = toPx(LocalDensity.current)
/**
 * Plain multiplication, e.g. 10f.us(2.5f) gives 25f.
 */
fun Float.us(density: Float): Float {
    return this * density
}

fun Dp.toPxWithDensity(density: Density): Float = toPx(density)
