/*
 * Models the nine kinds of item on the monthly summary screen as one sealed type. Each variant
 * takes a caller-given title and pins its own constant MonthlySummarySection, so there is one
 * variant per section.
 */
package app.monthlysummary2

import com.lanvolio.feature.monthlysummary.model.MonthlySummarySection
import app.text.ref.TextRef

/**
 * Sealed, so a when over items can be exhaustive without an else branch, and adding a variant
 * forces every such when to change.
 */
sealed interface MonthlySummaryItem {
    val title: TextRef
    /**
     * Each variant fixes this value itself rather than taking it as an argument, so an item's
     * section can never disagree with its type.
     */
    val section: MonthlySummarySection

    /**
     * The section is declared in the body, so the generated equals, hashCode, copy and toString
     * cover only the title.
     */
    data class HeaderItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Header
    }

    data class TimeInBedItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.TimeInBed
    }

    data class HighLevelSummaryItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.HighLevelSummary
    }

    data class FactorsItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Factors
    }

    data class BreathFlowItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.BreathFlow
    }

    data class AverageSnoreScoreItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.AverageSnoreScore
    }

    data class CalendarItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Calendar
    }

    data class RemediesItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Remedies
    }

    /**
     * As in every variant, copy can change only the title; the section stays Footer.
     */
    data class FooterItem(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Footer
    }
}
