package app.theme3

/**
 * SizeTokens is a semantic layer for recurring size choices, aliased from
 * Dimens.
 */
object SizeTokens {
    /**
     * Pure aliases: each size equals its Dimens value, e.g. sizeFiftySix is 56.dp.
     */
    val sizeSixteen = Dimens.dimenSixteen
    val sizeTwenty = Dimens.dimenTwenty
    val sizeTwentyFour = Dimens.dimenTwentyFour
    val sizeThirtyTwo = Dimens.dimenThirtyTwo
    val sizeForty = Dimens.dimenForty
    val sizeFortyEight = Dimens.dimenFortyEight
    val sizeFiftySix = Dimens.dimenFiftySix
    val sizeSixtyFour = Dimens.dimenSixtyFour
    val sizeEighty = Dimens.dimenEighty
}
