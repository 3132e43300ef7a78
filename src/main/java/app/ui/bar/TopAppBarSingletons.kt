/*
 * Holds shared no-op composable lambdas that leave top app bar slots empty, each kept as one
 * instance.
 */
package app.ui.bar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopAppBarSingletons {
    // Empty slot contents used by TopAppBar
    val TopAppBarNavigationContent: @Composable RowScope.() -> Unit = {}

    val TopAppBarTitleContent: @Composable () -> Unit = {}

    val TopAppBarActionsContent: @Composable RowScope.() -> Unit = {}
}
