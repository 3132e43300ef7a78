/*
 * Contract for fetching shop items remotely and reading the last cached list.
 */
package com.lanvolio.app.repository

import app.shop.ShopItem

interface ShopRepository {
    suspend fun getRemoteShopItems(preferCache: Boolean): List<ShopItem>?
    fun getCachedShopItems(): List<ShopItem>?
}
