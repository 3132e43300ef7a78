/*
 * Holds one product's display fields, with optional original price, discount and promo text.
 */
package app.influence

import bm.Destination

data class InfluenceInfoProductUiState(
    val id: String,
    val title: String,
    val vendor: String,
    val price: String,
    val originalPrice: String?,
    val discount: String?,
    val promo: String?,
    val image: Destination,
)
