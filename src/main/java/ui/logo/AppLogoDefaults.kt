/*
 * Holds the fixed size of the icon that AppLogo draws.
 */
package ui.logo

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data object AppLogoDefaults {

    val logoSize: Dp = 48.dp
}
