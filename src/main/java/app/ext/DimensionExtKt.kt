/*
 * Converts a pixel size to scale-independent text units using the composition's current density.
 */
package app.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

@Composable
fun getSp(sp: Float): TextUnit = with(LocalDensity.current) { sp.toSp() }
