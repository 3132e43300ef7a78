/*
 * Screen state is either Loading with nothing to show, or Data holding the month title and ordered
 * summary sections.
 */
package app.monthlysummary

import app.monthlysummary2.MonthlySummaryItem
import app.text.ref.TextRef
import mvi.UiState

sealed interface MonthlySummaryState : UiState {
    data class Data(
        val month: TextRef,
        val sections: List<MonthlySummaryItem>,
    ) : MonthlySummaryState

    data object Loading : MonthlySummaryState
}
