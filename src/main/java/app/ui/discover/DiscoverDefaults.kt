package app.ui.discover

import app.theme4.AppTheme

/** Sizes of the discover screen's error states: the error icon and the shop's error image, at the theme's icon size. */
object DiscoverDefaults {
    val errorIconSize = AppTheme.Sizes.iconSize
    val shopErrorImageSize = AppTheme.Sizes.iconSize
}
