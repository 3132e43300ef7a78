/*
 * Callbacks the main trends screen fires when a category, period, comparison or metric is
 * selected, when its buttons are tapped, and on dismissal; onMetricSelected also accepts null.
 */
package com.lanvolio.app.ui.trends2.main

import com.lanvolio.app.ui.trends2.main.TrendsMainUiState.TrendsComparison
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState.TrendsMetric
import com.lanvolio.app.ui.trends2.main.TrendsMainUiState.TrendsPeriod
import com.lanvolio.app.widget.TrendsCategory

interface TrendsMainListener {
    fun onCalendarClicked()
    fun onCategorySelected(category: TrendsCategory)
    fun onPeriodSelected(period: TrendsPeriod)
    fun onComparisonSelected(comparison: TrendsComparison)
    fun onBackClicked()
    fun onMetricSelected(item: TrendsMetric?)
    fun onUpgradeClicked()
    fun onDismissed()
    fun onShareClicked()
    fun onPreferencesClicked()
    fun onFilterClicked()
}
