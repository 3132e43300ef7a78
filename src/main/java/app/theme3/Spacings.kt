package app.theme3

/**
 * Spacings exposes the dimension ladder under spacing names so padding,
 * insets, and gaps read as layout intent instead of raw dp values.
 */
object Spacings {
    /**
     * Private, so callers cannot reach a zero spacing through this object.
     */
    private val spacing0 = Dimens.dimenZero
    /**
     * Shares Dimens.dimenTwo with Borders.dimenTwo, so changing that value moves this gap and that
     * stroke width together.
     */
    val spacing2 = Dimens.dimenTwo
    val spacing4 = Dimens.dimenFour
    val spacing6 = Dimens.dimenSix
    val spacing8 = Dimens.dimenEight
    val spacing12 = Dimens.dimenTwelve
    val spacing16 = Dimens.dimenSixteen
    val spacing20 = Dimens.dimenTwenty
    val spacing24 = Dimens.dimenTwentyFour
    val spacing32 = Dimens.dimenThirtyTwo
    val spacing40 = Dimens.dimenForty
    val spacing48 = Dimens.dimenFortyEight
    val spacing64 = Dimens.dimenSixtyFour
    val spacing80 = Dimens.dimenEighty
    val spacing96 = Dimens.dimenNinetySix
    val spacing128 = Dimens.dimen128
    val spacing160 = Dimens.dimen160
}
