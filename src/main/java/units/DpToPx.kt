package units

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** The length in px at [density] (px per dp). */
fun Dp.dpToPx(density: Float): Float = value * density

/** The length in px at [density]. */
fun Dp.toPixels(density: Density): Float = with(density) { toPx() }
