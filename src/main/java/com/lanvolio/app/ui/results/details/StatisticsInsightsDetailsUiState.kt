/*
 * Holds the observable Compose state for a statistics and insights details screen: scroll offset,
 * the insight being shown (null until one is set), the selected tab and whether a section is
 * visible. Any composable that reads a property recomposes when it is assigned.
 */
package com.lanvolio.app.ui.results.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import insight.Insight
import res.Strings
import app.debug.ui.DebugUiState

// The screen flags are delegated to a default implementation.
class StatisticsInsightsDetailsUiState : DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {

    var scrollOffset by mutableLongStateOf(0L)

    var insight by mutableStateOf<Insight?>(null)

    var selectedTab by mutableStateOf(Tab.Summary)

    var sectionVisible by mutableStateOf(true)

    /**
     * Each tab carries the string resource id used for its label.
     */
    enum class Tab(val labelResId: Int) {
        Summary(Strings.summary), Insights(Strings.insights)
    }
}
