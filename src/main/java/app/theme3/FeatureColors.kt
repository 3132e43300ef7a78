package app.theme3

/** Factor colours: the blue-violet ramp, whose shade500 the factor icons are drawn in. */
object FactorsColors {
    val backgroundAddButton = ColorShadesB.shade800
    val backgroundFeaturedIcon = ColorShadesB.shade900
    val colourLayerFeaturedIcon = ColorShadesB.shade500
}

/** Remedy colours: the blue ramp, whose shade500 the remedy icons are drawn in. */
object RemediesColors {
    val backgroundAddButton = ColorShadesD.shade800
    val backgroundFeaturedIcon = ColorShadesD.shade900
    val colourLayerFeaturedIcon = ColorShadesD.shade500
}

/** Article and marketing colours, from the blue ramp. */
object ArticlePalette {
    val primary = ColorShadesD.shade300
    val secondary = ColorShadesD.shade200
    val marketing = ColorShadesD.shade300
    val marketingAccent = ColorShadesD.shade500
}
