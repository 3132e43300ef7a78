/*
 * Defines the deep-link events the sleep-notes sheet emits: open the influence editor or trends
 * tab.
 */
package renlefen

import com.lanvolio.app.data.SleepInfluence
import deeplink.DeepLinkHandler

sealed class SleepNotesEvent : DeepLinkHandler {
  data class SleepInfluenceEditor(
    val sessionId: Long
  ) : SleepNotesEvent()

  data class TrendsTab(
    val sleepInfluence: SleepInfluence
  ) : SleepNotesEvent()
}
