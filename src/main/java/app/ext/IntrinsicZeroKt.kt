/*
 * Keeps a single q3_2 object whose four methods all return 0, and hands that same object out
 * through the None extension on q3_2.a_2.
 */
package app.ext

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import m0.q3_2

// Insets that are zero on every side.
private val zeroMeasurePolicy = object : q3_2 {
    override fun b(density: Density, layoutDirection: LayoutDirection) = 0
    override fun d(density: Density, layoutDirection: LayoutDirection) = 0
    override fun c(density: Density) = 0
    override fun a(density: Density) = 0
}

fun q3_2.a_2.None(): q3_2 = zeroMeasurePolicy
