package app.text

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density

/** How composables under the theme measure text before they lay it out. */
sealed interface TextMeasuring {
    /** Measures with the given measurer at the given density. */
    class WithMeasurer(val density: Density, val measurer: TextMeasurer) : TextMeasuring
}

/** The theme provides this; reading it outside the theme fails. */
val LocalTextMeasuring = staticCompositionLocalOf<TextMeasuring> { error("No TextMeasuring provided: wrap the content in AppTheme") }
