/*
 * Holds a shared composable row slot for the debug overlay button, which renders "Show Ad".
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object HomeScreenDebugOverlaySingletons {

    val debugButtonContent: (@Composable RowScope.() -> Unit) = {
        Text("Show Ad")
    }
}
