/*
 * Fixed colors and a height limit for the shop alert's styling.
 */
package ui.shop.alert

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object ShopAlertConstants {
    val colors = listOf(
        Color(0xFF1C2D39),
        Color(0xFF23465E)
    )
    val maxHeight: Dp = Dp(62f)
}
