/*
 * Holds the default blur radius, 12 dp, used by blurOrAlpha.
 */
package app.component.compose

import androidx.compose.ui.unit.dp

data object BlurOrAlphaDefaults {
    val defaultBlurRadius = 12.dp
}
