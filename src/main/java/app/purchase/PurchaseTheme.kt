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

    /** The legacy purchase screen's info icon tint, plan option height and feature image height. */
    val iconTint = secondaryColor
    val optionHeight = smallSize
    val featureImageHeight = largeSize
}
