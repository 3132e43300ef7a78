/*
 * Holds the fixed 12 dp diameter that DotBadge uses.
 */
package badge

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data object DotBadgeDefaults {
    val size: Dp = 12.dp
}
