package app.theme3

import androidx.compose.ui.unit.dp

/**
 * Dimens is the single source of truth for app-wide dp constants.
 *
 * Changing a value here fans out through the aliases in the spacing, size,
 * and border files.
 */
object Dimens {

    /**
     * Each name spells out its dp value, e.g. dimenForty is 40.dp, so a changed value leaves the
     * name stating the old number.
     */
    val dimenZero = 0.dp
    val dimenHalf = 0.5.dp
    val dimenOne = 1.dp
    val dimenTwo = 2.dp
    val dimenThree = 3.dp
    val dimenFour = 4.dp
    val dimenSix = 6.dp
    val dimenEight = 8.dp
    /**
     * Private entries such as this and dimen192 through dimen1280 cannot be aliased from other
     * files until made public.
     */
    private val dimenTen = 10.dp
    val dimenTwelve = 12.dp
    val dimenSixteen = 16.dp
    val dimenTwenty = 20.dp
    val dimenTwentyFour = 24.dp
    val dimenThirtyTwo = 32.dp
    val dimenForty = 40.dp
    val dimenFortyEight = 48.dp
    val dimenFiftySix = 56.dp
    val dimenSixtyFour = 64.dp
    val dimenEighty = 80.dp
    val dimenNinetySix = 96.dp

    val dimen128 = 128.dp
    val dimen160 = 160.dp
    private val dimen192 = 192.dp
    private val dimen224 = 224.dp
    private val dimen256 = 256.dp
    private val dimen320 = 320.dp
    private val dimen384 = 384.dp
    private val dimen400 = 400.dp
    private val dimen480 = 480.dp
    private val dimen560 = 560.dp
    private val dimen640 = 640.dp
    private val dimen720 = 720.dp
    private val dimen768 = 768.dp
    private val dimen1024 = 1024.dp
    private val dimen1280 = 1280.dp
}
