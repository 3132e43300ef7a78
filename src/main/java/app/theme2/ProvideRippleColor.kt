/*
 * Provides a ripple configuration to the given content, built from one color: the ripple is drawn
 * fully opaque, while the color's own alpha becomes the pressed alpha beside fixed dragged,
 * focused and hovered alphas.
 */
package app.theme2

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Generating proper ripple color from the provided [color].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProvideRippleColor(
    color: Color,
    content: @Composable () -> Unit,
) {
    // Keyed on alpha alone, as only the alpha feeds these values; a color at alpha 0.2 gives a
    // pressed ripple at 0.2.
    val rippleAlpha = remember(color.alpha) {
        RippleAlpha(
            draggedAlpha = 0.16f,
            focusedAlpha = 0.1f,
            hoveredAlpha = 0.08f,
            pressedAlpha = color.alpha,
        )
    }

    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            // Ripple drawn with the opaque color, its alpha goes into the pressed ripple alpha
            color = color.copy(alpha = 1f),
            rippleAlpha = rippleAlpha,
        ),
        content = content,
    )
}

/**
 * Lowercase alias that forwards both arguments unchanged.
 */
@Composable
fun provideRippleColor(color: Color, content: @Composable () -> Unit) = ProvideRippleColor(color, content)
