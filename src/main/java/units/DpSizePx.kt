package units

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize

/** The size in px at [density] (px per dp), unrounded. */
fun DpSize.timesDensityRaw(density: Float) = Size(width.value * density, height.value * density)
