package com.lanvolio.app.ui.trends2.filter

import kotlin.ranges.ClosedRange as ClosedFloatRange
import app.trends.NorvoVio
import com.lanvolio.app.ui.trends2.FilterEnabledState

/**
 * Events the trends filter screen reports to its handler. onRangeChanged also accepts null, so
 * handlers must cope with having no range.
 */
interface NorvoVioListener {
    fun onSectionExpanded(section: NorvoVioUiState.SectionKey)
    fun onRatingChanged(rating: Int)
    fun onDateSelected(millisUtc: Long)
    fun onDateEdgeChanged(edge: NorvoVioUiState.DateEdge)
    fun onIncludeChanged(include: Boolean)
    fun onSectionFilterChanged(key: NorvoVio.FilterKey.FactorKey, state: FilterEnabledState)
    fun onPreferenceChanged(key: NorvoVio.FilterKey.RemedyKey, state: FilterEnabledState)
    fun onRangeChanged(range: ClosedFloatRange<Int>?)
    fun onSectionClicked(section: NorvoVioUiState.SectionKey)
    fun onReset()
    fun onDone()
    fun onDismiss()
    fun onClose()
    fun onClear()
}
