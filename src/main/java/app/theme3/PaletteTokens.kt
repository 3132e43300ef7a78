package app.theme3

/**
 * Semantic palettes that the default app colour scheme reads, each token taken from the ramps in
 * this package: greys for surfaces, white overlays for content on them, the blue-violet ramp for
 * accents and the red ramp for errors.
 */
object PaletteTokens {
    val emphasised = Palette.secondary

    object PrimaryPalette {
        val primary = ColorShades.shadeA100
        val secondary = ColorShades.shade900
        val tertiary = ColorShades.shade800
        val quaternary = ColorShades.shade700
        val quaternaryAlt = ColorShades.shade600
        val actionNeutral = ColorShades.shade500
    }

    object FeedbackPalette {
        val primary = Palette.secondary
        val secondary = Palette.OverlayAlphas.alpha70
        val neutral = Palette.OverlayAlphas.alpha50
        val disabled = Palette.OverlayAlphas.alpha40
        val outline = Palette.OverlayAlphas.alpha25
        val inverse = Palette.OverlayAlphas.alpha15
        val neutralTonal = Palette.OverlayAlphas.alpha10
        val secondaryInverse = Palette.OverlayAlphas.alpha8
        val tertiaryInverse = Palette.OverlayAlphas.alpha5
    }

    object SurfacePalette {
        val accent = ColorShadesB.shade400
        val accentFilled = ColorShadesB.shade500
        val accentTonal = ColorShadesB.shade900
        val filled = Palette.secondary
    }

    object LinePalette {
        val onColourRipple = Palette.OverlayAlphas.alpha20
        val inversePrimary = ColorShades.shadeA100
    }

    object TextPalette {
        val critical = ColorShadesC.shade500
        val destructive = ColorShadesC.shade400
        val error = ColorShadesC.shade400
    }

    object AccentPalette {
        val success = ColorPalette.navy
    }
}
