/*
 * Adds ad logging to an AnalyticsTracker: logAdShown sends one ad_shown event whose bundle holds
 * the ad's type and identifier, its origin and the user's action.
 */
package com.lanvolio.app.ui.advertisement

import advertisement.toAdType
import app.ads3.Ad
import android.os.Bundle
import com.lanvolio.app.analytics.AnalyticsTracker

interface AdvertisementAnalytics : AnalyticsTracker {

  fun logAdShown(
    ad: Ad,
    origin: AdOrigin,
    action: AdAction
  ) {
    logger.logEventWithBundle("ad_shown") {
      writeAdFields(ad)
      putString("origin", origin.analyticsKey)
      putString("action", action.analyticsKey)
    }
  }

  /**
   * The action key is logged under action.
   */
  enum class AdAction(val analyticsKey: String) {
    Close("close"),
    UpgradeBanner("upgrade_banner"),
    DirectTap("direct_tap")
  }

  companion object {
    /**
     * Private in the companion, so it is used only by logAdShown and not exposed to implementers.
     */
    private fun Bundle.writeAdFields(ad: Ad) {
      putString("ad_type", ad.toAdType().analyticsKey)
      putString("ad_identifier", ad.analyticsId)
    }
  }
}
