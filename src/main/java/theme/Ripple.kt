package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The ripple colour provider under the names screens import from this package; it is app.theme2's.
@Composable
fun ProvideRippleColor(color: Color, content: @Composable () -> Unit) = app.theme2.ProvideRippleColor(color, content)

@Composable
fun provideRippleColor(color: Color, content: @Composable () -> Unit) = app.theme2.ProvideRippleColor(color, content)
