/*
 * Forwards to the blurOrAlpha modifier, defaulting to a 12 dp blur radius and alpha 0.03.
 */
package app.component.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.modifier.blurOrAlpha as modifierBlurOrAlpha

fun Modifier.blurOrAlpha(
    blurRadius: Dp = BlurOrAlphaDefaults.defaultBlurRadius,
    alpha: Float = 0.03f
): Modifier = modifierBlurOrAlpha(blurRadius, alpha)
