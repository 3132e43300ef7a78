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

    // Corner radii of the app's shapes, smallest first.
    val radiusExtraExtraSmall = Dimens.dimenTwo
    val radius1 = Dimens.dimenFour
    val radius2 = Dimens.dimenEight
    val radius3 = Dimens.dimenTwelve
    val radius4 = Dimens.dimenSixteen
    val radius5 = Dimens.dimenTwentyFour
    val radius6 = Dimens.dimenThirtyTwo
}
