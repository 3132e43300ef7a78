package app.ui.bar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Created once, so every caller gets the same lambda instance.
 */
object LargeTopAppBarSingletons {
    // Empty slot content used by LargeTopAppBar
    val LargeTopAppBarNavigationContent: @Composable RowScope.() -> Unit = {}
}
