/*
 * Builds shop analytics on top of the tracker interfaces it extends. It names a screen for each
 * shop list state, logs a see-all tap, and sends a Firebase select_item event describing a tapped
 * item. All logging goes through logScreen and logger, which are not declared here and so come
 * from the inherited interfaces.
 */
package com.lanvolio.app.ui.shop

import android.os.Bundle
import app.shop.ShopItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.EliLillyAnalytics
import app.shop.list.ShopListViewModel
import app.analytics.ScreenAnalytics

interface ShopAnalytics : AnalyticsTracker, EliLillyAnalytics {

  /**
   * Tracks the screen for [content] of the shop screen. Nothing is tracked while it is empty.
   */
  fun trackShopState(content: ShopListViewModel.ShopListUiState) {
    val screen =
        when (content) {
          ShopListViewModel.ShopListUiState.Empty -> null
          ShopListViewModel.ShopListUiState.Error -> ScreenAnalytics("shop_error")
          ShopListViewModel.ShopListUiState.Loading -> ScreenAnalytics("shop_loading")
          is ShopListViewModel.ShopListUiState.Loaded -> ScreenAnalytics("shop_main")
        }

    if (screen != null) logScreen(screen)
  }

  /**
   * Fixed view names, each carried as a string value.
   */
  enum class ItemScreen(val value: String) {
    DISCOVER("discover_shop_item_view"),
    MAIN("main_shop_item_view"),
    FROM_ANTI_SNORING_PRODUCTS("anti_snoring_products_view"),
    FROM_FEATURE_ALERT("explore_lanvolio_shop_feature_alert_view"),
  }

  fun trackSeeAllTapped() {
    logger.logEventWithBundle("shop_see_all_tapped")
  }

  // Logs a select_item event for [item] at [index] in the list named [itemScreen].
  fun trackItemSelected(item: ShopItem, index: Int, itemScreen: String) {
    val itemData =
        Bundle().apply {
          putString(FirebaseAnalytics.Param.ITEM_ID, item.analyticsItemId)
          putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
          putString(FirebaseAnalytics.Param.AFFILIATION, item.partner.name)
          putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.category)
          // A price is added only when pricing is present, and a range sends its lower bound, so a
          // 10 to 20 range logs 10.0.
          item.pricing?.minPrice?.let { putDouble(FirebaseAnalytics.Param.PRICE, it.toDouble()) }
          putInt(FirebaseAnalytics.Param.INDEX, index)
          (item.pricing as? ShopPrice.SalePrice)?.discount?.let { discount ->
            discount
                .discountPercent()
                ?.toDouble()
                ?.let { putDouble("item_discount", it) }
          }
          // The flag is sent as the string "true" or "false", inverted from inStock, so an
          // in-stock item logs "false".
          putString("is_out_of_stock", (!item.inStock).toString())
        }
    // The item bundle goes inside a one-element ITEMS list on the event bundle, with the list name
    // next to it.
    val data =
        Bundle().apply {
          putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemScreen)
          putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, arrayListOf(itemData))
        }

    logger.logRawEvent(FirebaseAnalytics.Event.SELECT_ITEM, data)
  }
}

// "25%" gives 25; a text that is no percentage gives null.
private fun String.discountPercent() = trim().removeSuffix("%").trim().toBigDecimalOrNull()
