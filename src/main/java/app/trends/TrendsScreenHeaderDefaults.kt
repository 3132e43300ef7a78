/*
 * Provides the fixed 48dp square used for the header's side slots, and centers whatever content it
 * is given, including none.
 */
package app.trends

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TrendsScreenHeaderDefaults {
    /**
     * This value is used as both the width and the height of each slot.
     */
    val slotPadding = 48.dp

    @Composable
    fun SlotBox(content: @Composable () -> Unit) {
        Box(modifier = Modifier.size(slotPadding), contentAlignment = Alignment.Center) {
            content()
        }
    }
}
