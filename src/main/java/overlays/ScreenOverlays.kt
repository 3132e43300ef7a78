/*
 * Holds composables drawn inside a parent Box over its other children. The edge gradient needs a
 * BoxScope receiver because it aligns itself to the parent's bottom centre.
 */
package overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme4.AppTheme

/** Overlays drawn over a screen's content. */
object ScreenOverlays {
    /** Fades the content at the screen's bottom edge into [color]. */
    @Composable
    fun BoxScope.EdgeGradient(color: Color) {
        // The strip spans the full width at the theme's huge spacing in height, fading from
        // transparent at its top to the solid colour at the bottom; called after the content, it
        // draws over it.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(AppTheme.Sizes.spacingHuge)
                .background(Brush.verticalGradient(listOf(Color.Transparent, color)))
        )
    }
}
