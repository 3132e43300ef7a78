/*
 * Callback contract through which the trends filter UI reports each user edit: sections, rating,
 * dates and date edge, the include flag, factor and remedy toggles with a FilterEnabledState, and
 * an optional Int range. It also reports the ways to reset, finish, dismiss, close or clear the
 * filter.
 */
package com.lanvolio.app.ui.trends2.filter

import kotlin.ranges.ClosedRange as ClosedFloatRange
import app.trends.TrendsFilter
import com.lanvolio.app.ui.trends2.FilterEnabledState

interface TrendsFilterListener {
    fun onSectionExpanded(section: TrendsFilterUiState.SectionKey)
    fun onRatingChanged(rating: Int)
    fun onDateSelected(millisUtc: Long)
    fun onDateEdgeChanged(edge: TrendsFilterUiState.DateEdge)
    fun onIncludeChanged(include: Boolean)
    fun onSectionFilterChanged(key: TrendsFilter.FilterKey.FactorKey, state: FilterEnabledState)
    fun onPreferenceChanged(key: TrendsFilter.FilterKey.RemedyKey, state: FilterEnabledState)
    fun onRangeChanged(range: ClosedFloatRange<Int>?)
    fun onSectionClicked(section: TrendsFilterUiState.SectionKey)
    fun onReset()
    fun onDone()
    fun onDismiss()
    fun onClose()
    fun onClear()
}
