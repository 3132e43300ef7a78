package app.theme3

import r2.r1_2

/**
 * Base colors and their alpha variants.
 */
object Palette {
    val primary = r1_2.b.a()
    val secondary = r1_2.b.h()
    val tertiary = r1_2.b.f()

    
    /**
     * Predefined alpha levels
     * All based on the primary color with different transparencies
     */
    object SurfaceAlphas {
        // Each entry is built from r1_2.b.a(), the same base as primary, not from the primary
        // field. The suffix is the alpha times 100, so 0.08f gives alpha8.
        val alpha8 = r1_2.n(r1_2.b.a(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha10 = r1_2.n(r1_2.b.a(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha15 = r1_2.n(r1_2.b.a(), 0.15f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha30 = r1_2.n(r1_2.b.a(), 0.3f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha40 = r1_2.n(r1_2.b.a(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha50 = r1_2.n(r1_2.b.a(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha70 = r1_2.n(r1_2.b.a(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha100 = r1_2.n(r1_2.b.a(), 1.0f, 0.0f, 0.0f, 0.0f, 14, null)
    }
    
    /**
     * Secondary color with various alpha levels
     */
    object OverlayAlphas {
        /**
         * This follows the same scheme on secondary's base, r1_2.b.h(). The alpha steps differ
         * from SurfaceAlphas, so entries with matching names such as alpha8 share an alpha but not
         * a colour.
         */
        val alpha5 = r1_2.n(r1_2.b.h(), 0.05f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha8 = r1_2.n(r1_2.b.h(), 0.08f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha10 = r1_2.n(r1_2.b.h(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha15 = r1_2.n(r1_2.b.h(), 0.15f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha20 = r1_2.n(r1_2.b.h(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha25 = r1_2.n(r1_2.b.h(), 0.25f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha40 = r1_2.n(r1_2.b.h(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha50 = r1_2.n(r1_2.b.h(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha60 = r1_2.n(r1_2.b.h(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha70 = r1_2.n(r1_2.b.h(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha75 = r1_2.n(r1_2.b.h(), 0.75f, 0.0f, 0.0f, 0.0f, 14, null)
        val alpha85 = r1_2.n(r1_2.b.h(), 0.85f, 0.0f, 0.0f, 0.0f, 14, null)
    }
}
