package app.ui.summary

import com.lanvolio.app.model.BreathFlowDataType

interface SummaryTabCallbacks {
  fun onRetry()

  fun onSleepInfluenceEdit()

  fun onViewAll()

  fun onTrendsOpen()

  fun onPurchase()

  /**
   * Type clicks also pass whether that type was shown locked.
   */
  fun onBreathFlowTypeClick(type: BreathFlowDataType, locked: Boolean)

  fun onTelriRelClick(type: BreathFlowDataType, locked: Boolean)

  fun onBack()

  fun onDismiss()
}
