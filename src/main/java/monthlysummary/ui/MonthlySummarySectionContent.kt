package monthlysummary.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.monthlysummary2.MonthlySummaryItem

/**
 * Single dispatcher that renders the body for any [MonthlySummaryItem] case.
 * Every branch currently renders [MonthlySummarySectionPlaceholder].
 *
 * Every [MonthlySummaryItem] subtype must appear in this `when`. The sealed
 * type guarantees exhaustiveness, so a case added to it breaks compilation
 * here until a branch is added.
 */
@Composable
fun MonthlySummarySectionContent(
    uiState: MonthlySummaryItem,
    modifier: Modifier = Modifier,
) {
    // Every branch forwards the smart-cast uiState and the caller's modifier unchanged. A real
    // body can replace one branch without changing the others.
    when (uiState) {
        is MonthlySummaryItem.HeaderItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.HighLevelSummaryItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.AverageSnoreScoreItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.CalendarItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.BreathFlowItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.TimeInBedItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.RemediesItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.FactorsItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
        is MonthlySummaryItem.FooterItem -> MonthlySummarySectionPlaceholder(uiState, modifier)
    }
}
