package renlefen

import com.lanvolio.app.data.SleepInfluence
import deeplink.DeepLinkHandler

/**
 * Each subtype is a navigation request sent through the view model's event channel.
 */
sealed class RenleFenEvent : DeepLinkHandler {
  data class SleepInfluenceEditor(
    val sessionId: Long
  ) : RenleFenEvent()

  data class TrendsTab(
    val sleepInfluence: SleepInfluence
  ) : RenleFenEvent()
}
