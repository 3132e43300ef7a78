package app.theme3

/**
 * ShapeDefaults holds the font families used by the text styles.
 */
object ShapeDefaults {
    /**
     * Every TextStyles entry uses this as its fontFamily. medium holds the same value.
     */
    val small = primaryGradient
    private val medium = primaryGradient
    private val large = secondaryGradient
}
