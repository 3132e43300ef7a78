/*
 * Serializable enum of three shop list origins, which kotlinx.serialization encodes by their
 * names.
 */
package com.lanvolio.app.ui.shop.list

import kotlinx.serialization.Serializable

@Serializable
enum class ShopListOrigin {
    ANTI_SNORING,
    DISCOVER_TAB,
    FEATURE_ALERT
}
