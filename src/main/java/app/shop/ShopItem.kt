package app.shop

import com.lanvolio.app.ui.shop.ShopPrice
import bm.Destination

/**
 * Describes one shop listing with its partner and optional pricing; promo and both analytics ids
 * default to null when omitted.
 */
data class ShopItem(
    val name: String,
    val category: String,
    val inStock: Boolean,
    val url: String,
    val imageUrl: Destination,
    val partner: Partner,
    val pricing: ShopPrice?,
    val promo: Promo? = null,
    val analyticsItemId: String? = null,
    val analyticsStyleId: String? = null,
)
