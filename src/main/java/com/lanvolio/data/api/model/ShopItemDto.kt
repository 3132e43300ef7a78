/*
 * Holds one shop item for kotlinx.serialization, with partner, promo and price range as nested
 * DTOs.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

/**
 * inStock, promo and priceRange default to null, so input without them still decodes; every other
 * field must be present.
 */
@Serializable
data class ShopItemDto(
    val name: String,
    val category: String,
    val inStock: Boolean? = null,
    val url: String,
    val imageUrl: String,
    val partner: PartnerDto,
    val originalPrice: String,
    val displayOriginalPrice: String,
    val salePrice: String,
    val displaySalePrice: String,
    val discount: String,
    val promo: PromoDto? = null,
    val analyticsId: String,
    val priceRange: PriceRangeDto? = null,
)
