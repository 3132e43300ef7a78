package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * Base colors and their alpha variants.
 */
object Palette {
    val primary = Color.Black
    val secondary = Color.White
    val tertiary = Color.Transparent

    
    /**
     * Predefined alpha levels
     * All based on the primary color with different transparencies
     */
    object SurfaceAlphas {
        // Each entry is built from Color.Black, the same base as primary, not from the primary
        // field. The suffix is the alpha times 100, so 0.08f gives alpha8.
        val alpha8 = Color.Black.copy(alpha = 0.08f)
        val alpha10 = Color.Black.copy(alpha = 0.1f)
        val alpha15 = Color.Black.copy(alpha = 0.15f)
        val alpha30 = Color.Black.copy(alpha = 0.3f)
        val alpha40 = Color.Black.copy(alpha = 0.4f)
        val alpha50 = Color.Black.copy(alpha = 0.5f)
        val alpha70 = Color.Black.copy(alpha = 0.7f)
        val alpha100 = Color.Black.copy(alpha = 1.0f)
    }
    
    /**
     * Secondary color with various alpha levels
     */
    object OverlayAlphas {
        /**
         * This follows the same scheme on secondary's base, Color.White. The alpha steps differ
         * from SurfaceAlphas, so entries with matching names such as alpha8 share an alpha but not
         * a colour.
         */
        val alpha5 = Color.White.copy(alpha = 0.05f)
        val alpha8 = Color.White.copy(alpha = 0.08f)
        val alpha10 = Color.White.copy(alpha = 0.1f)
        val alpha15 = Color.White.copy(alpha = 0.15f)
        val alpha20 = Color.White.copy(alpha = 0.2f)
        val alpha25 = Color.White.copy(alpha = 0.25f)
        val alpha40 = Color.White.copy(alpha = 0.4f)
        val alpha50 = Color.White.copy(alpha = 0.5f)
        val alpha60 = Color.White.copy(alpha = 0.6f)
        val alpha70 = Color.White.copy(alpha = 0.7f)
        val alpha75 = Color.White.copy(alpha = 0.75f)
        val alpha85 = Color.White.copy(alpha = 0.85f)
    }
}
