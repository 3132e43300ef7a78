package app.theme3

/**
 * Borders pulls out the small stroke-width set from the general dimension ladder.
 */
object Borders {
    /**
     * 0.5.dp is fractional. dimenTwo here is the same value as Spacings.spacing2.
     */
    val dimenHalf = Dimens.dimenHalf
    val dimenOne = Dimens.dimenOne
    val dimenTwo = Dimens.dimenTwo
    val dimenThree = Dimens.dimenThree
}
