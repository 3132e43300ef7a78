/*
 * Navigation requests raised from the summary tab: editing one session's sleep influences, opening
 * a trends metric for a session, or going to purchase.
 */
package app.ui.summary

import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken

sealed class SummaryNavEvent {
  data class SleepInfluenceEditor(val sessionId: Long) : SummaryNavEvent()

  data class OpenTrendsTab(
      val session: Session2,
      val trendsType: AppNavToken.TrendsTab.TrendsMetric,
  ) : SummaryNavEvent()

  data object Purchase : SummaryNavEvent()
}
