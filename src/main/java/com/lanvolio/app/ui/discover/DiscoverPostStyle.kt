/*
 * Enumerates list layout styles, each pairing an analytics identifier with an expandable flag that
 * defaults to true.
 */
package com.lanvolio.app.ui.discover

/**
 * Represents a style for a list of [DiscoverPost]'s
 */
enum class DiscoverPostStyle constructor(val analyticsId: String, val expandable: Boolean = true) {
    /**
     * The only style that sets expandable to false.
     */
    HorizontalLargeCards("horizontal_scroll_large", expandable = false),
    HorizontalMediumCards("horizontal_scroll_medium"),
    VerticalButtonCards("stacked_widget"),
    VerticalPostSummaries("stacked_small_square"),
    ShopItemScrollMedium("shop_item_scroll_medium")
}
