package app.theme3

/**
 * ColorRoles maps palette sources into semantic intent.
 *
 * Keep it as a thin alias layer so call sites ask for roles like
 * `primary` or `error`, while palette ownership stays in the source files.
 *
 * The same swatch backs more than one role (background and outline), so a
 * change to that swatch affects both.
 */
object ColorRoles {
    val primary = SurfaceColor.surfaceColor
    val secondary = ColorSwatchB.swatch
    val tertiary = AccentColor.accentColor
    val surface = ColorSwatchD.swatch
    val background = ColorSwatchA.swatch
    /**
     * To give outline its own color, point it at another swatch, because editing ColorSwatchA also
     * moves background.
     */
    val outline = ColorSwatchA.swatch
    val error = ColorSwatchE.swatch
    val onError = ColorSwatchC.swatch
}
