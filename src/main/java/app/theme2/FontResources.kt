package app.theme2

import app.R

/** The font files of the app's typography, by the role each one plays. */
object FontResources {
    val body = R.font.primary_font_alt
    val title = R.font.primary_font_semibold
    val label = R.font.primary_font_base
    val secondaryLabel = R.font.secondary_font
}
