package app.purchase

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object PurchaseTheme {
    /**
     * Packed ARGB Long values, as Compose's Color(Long) expects.
     */
    val primaryColor = Color(4279769631)
    val secondaryColor = Color(4281055976)
    val smallSize = 120.dp
    val largeSize = 220.dp
}
