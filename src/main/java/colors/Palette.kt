package colors

import app.theme4.AppTheme

/** Named colours used outside the theme locals. */
object Palette {
    val shadow = AppTheme.Colors.blackOverlay50
}
