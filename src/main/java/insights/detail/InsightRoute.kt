/*
 * Sealed deep-link route whose InsightDestination case carries a NavigationTarget to go to.
 */
package insights.detail

import deeplink.DeepLinkHandler
import app.sessiondetail.model.NavigationTarget

sealed class InsightRoute : DeepLinkHandler {
  data class InsightDestination(val destination: NavigationTarget) :
      InsightRoute()
}
