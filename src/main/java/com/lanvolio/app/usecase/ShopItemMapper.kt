/*
 * Maps shop item DTOs from the API into UI shop items, one per DTO in input order. Each item gets
 * a product image destination, a partner whose logo path is prefixed with the shop base URL, an
 * optional promo and a price chosen by toPrice. A pricing failure does not stop the mapping: the
 * item is kept with no price.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.net.ProductUrlProvider
import com.lanvolio.app.ui.shop.ShopPrice
import com.lanvolio.data.api.model.PartnerDto
import com.lanvolio.data.api.model.PriceRangeDto
import com.lanvolio.data.api.model.ShopItemDto
import java.math.BigDecimal
import logging.Logger2
import bm.Destination
import app.shop.Partner
import app.shop.Promo
import app.shop.ShopItem

class ShopItemMapper(
    private val cmsShopUrlBuilder: ProductUrlProvider,
) : ProductUrlProvider by cmsShopUrlBuilder {
    /**
     * Read once at construction from the delegated provider; only partner logos are prefixed with
     * it.
     */
    val shopBaseUrl = getBaseUrl()

    fun toShopItems(items: List<ShopItemDto>): List<ShopItem> = items.map(::toShopItem)

    private fun toPartnerLink(partner: PartnerDto) =
        partner.logo
            .let { shopBaseUrl + it }
            .let(Destination::UrlDestination)

    /**
     * The image URL is used as given, without shopBaseUrl.
     */
    private fun toProductLink(item: ShopItemDto) =
        item.imageUrl
            .let(Destination::UrlDestination)

    /**
     * Convert a shop item DTO to a price object.
     *
     * A price range with distinct bounds gives a range price, a sale price that differs from the
     * original price gives a sale price, anything else a regular price. Returns null if the
     * prices cannot be parsed.
     */
    private fun toPrice(item: ShopItemDto): ShopPrice? {
        // Equal range bounds, such as min and max both "10", skip the range case and fall through
        // to the sale and regular checks.
        return kotlin
            .runCatching {
                val priceRange: PriceRangeDto? = item.priceRange
                when {
                    // There's a price range
                    priceRange != null && priceRange.minPrice != priceRange.maxPrice -> {
                        ShopPrice.RangePrice(
                            min = priceRange.minPrice.let(::BigDecimal),
                            max = priceRange.maxPrice.let(::BigDecimal),
                            displayMin = priceRange.displayMinPrice,
                            displayMax = priceRange.displayMaxPrice,
                        )
                    }
                    // There's a sale price
                    item.salePrice != item.originalPrice -> {
                        ShopPrice.SalePrice(
                            price = item.salePrice.let(::BigDecimal),
                            displayPrice = item.displaySalePrice,
                            displayOriginalPrice = item.displayOriginalPrice,
                            discount = item.discount,
                        )
                    }

                    // It's a regular price
                    else -> {
                        ShopPrice.RegularPrice(
                            price = item.originalPrice.let(::BigDecimal),
                            displayPrice = item.displayOriginalPrice,
                        )
                    }
                }
            }.getOrElse {
                // Any exception in the block, such as a failed BigDecimal conversion, is passed to
                // Logger2.report, and the item's pricing becomes null.
                Logger2.report(it)
                null
            }
    }

    /**
     * A null inStock counts as in stock, and a null promo gives no promo.
     */
    private fun toShopItem(item: ShopItemDto): ShopItem =
        ShopItem(
            name = item.name,
            category = item.category,
            inStock = item.inStock ?: true,
            url = item.url,
            imageUrl = item.let(::toProductLink),
            partner =
                item.partner.run {
                    // Inside run the partner DTO is the receiver, so let passes it to
                    // toPartnerLink.
                    Partner(
                        name = name,
                        logo = let(::toPartnerLink),
                    )
                },
            promo = item.promo?.run { Promo(code = code, value = value) },
            pricing = item.let(::toPrice),
            analyticsItemId = item.analyticsId,
        )
}
