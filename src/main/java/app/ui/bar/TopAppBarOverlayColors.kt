/*
 * Holds the default overlay tint, black at 40% opacity.
 */
package app.ui.bar

import androidx.compose.ui.graphics.Color

object TopAppBarOverlayColors {
    val overlayColor: Color = Color.Black.copy(alpha = 0.4f)
}
