package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.theme4.LocalAppSizes

/** The sizes the settings cards and pager read, from the app's theme. */
object MaxTheme {
    @Composable
    fun settingsCornerRadius(): Dp = LocalAppSizes.current.cardCornerRadius

    @Composable
    fun horizontalPadding(): Dp = LocalAppSizes.current.horizontalPadding
}
