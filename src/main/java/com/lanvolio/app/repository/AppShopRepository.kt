/*
 * Loads shop items from the products URL over HTTP, maps the DTOs to ShopItem and keeps the last
 * result in memory. The product URL methods are delegated to the injected provider.
 */
package com.lanvolio.app.repository

import android.content.res.AssetManager
import com.lanvolio.app.net.ProductUrlProvider
import com.lanvolio.app.usecase.ShopItemMapper
import com.lanvolio.data.api.model.ShopItemDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import app.serialization.JsonProvider
import app.shop.ShopItem

class AppShopRepository(
    val assertManager: AssetManager,
    val jsonBridge: JsonProvider,
    val cmsShopUrlBuilder: ProductUrlProvider,
    val httpClient: HttpClient,
    val convertShopItems: ShopItemMapper
) : ShopRepository, ProductUrlProvider by cmsShopUrlBuilder{

    private var cachedShopItems: List<ShopItem>? = null

    override suspend fun getRemoteShopItems(preferCache: Boolean): List<ShopItem>? =
        if (cachedShopItems != null && preferCache) cachedShopItems else {

            httpClient
                .get(getProductsUrl())
                .body<List<ShopItemDto>>()
                .let { convertShopItems.toShopItems(it) }
                .also { cachedShopItems = it }
        }

    override fun getCachedShopItems(): List<ShopItem>? = cachedShopItems
}
