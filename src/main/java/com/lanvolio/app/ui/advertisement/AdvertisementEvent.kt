/*
 * Outcomes the ad screen reports: do nothing, open purchase from an origin, or open a URL.
 */
package com.lanvolio.app.ui.advertisement

import com.lanvolio.app.analytics.PurchaseOrigin

sealed interface AdvertisementEvent {
  object NoAction : AdvertisementEvent
  data class Upgrade(val origin: PurchaseOrigin) : AdvertisementEvent
  data class Browser(val url: String) : AdvertisementEvent
}
