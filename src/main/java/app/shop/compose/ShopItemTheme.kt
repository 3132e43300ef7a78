package app.shop.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme4.AppTheme

object ShopItemTheme {
    val backgroundColor = Color(0xFF3C3D41)
    val itemShape = RoundedCornerShape(12.dp)
    /**
     * Unspecified makes text fall back to its style or the ambient content color.
     */
    val priceColor = Color.Unspecified
    val itemWidth = 128.dp
    val itemHeight = 232.dp
    val imageSize = 128.dp
    /** A large card's row is at least its image's height. */
    val rowMinHeight = itemHeight
    val itemPadding = 12.dp
    val itemSpacing = 14.dp
    val accentColor = Color(0xCC30353F)
    /** Unspecified: the ripple takes the theme's ripple colour. */
    val rippleColor = Color.Unspecified
    /** The out-of-stock bar is an error bar: its text is drawn in the theme's onError colour. */
    val outOfStockColor = AppTheme.Colors.error
}
