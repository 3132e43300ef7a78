package theme

import androidx.compose.runtime.Composable

/** The app's one theme, under the name screens import from this package. */
@Composable
fun AppThemeView(block: @Composable () -> Unit) = app.theme4.AppThemeView(block)
