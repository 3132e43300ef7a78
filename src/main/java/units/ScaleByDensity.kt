package units

import androidx.compose.ui.unit.Density

/** A dp [value] in px at [density], unrounded. */
fun scaleByDensity(value: Float, density: Density): Float = value * density.density
