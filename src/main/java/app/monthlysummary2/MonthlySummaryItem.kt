package app.monthlysummary2

import com.lanvolio.feature.monthlysummary.model.MonthlySummarySection
import app.text.ref.TextRef

/**
 * Each variant pins its own section, so the section always matches the variant and only the title
 * is supplied.
 */
sealed interface MonthlySummaryItem {
    val title: TextRef
    val section: MonthlySummarySection

    data class Header(override val title: TextRef) : MonthlySummaryItem {
        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode, copy
         * and toString. Two items of the same variant with equal titles compare equal.
         */
        override val section: MonthlySummarySection = MonthlySummarySection.Header
    }

    data class TimeInBed(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.TimeInBed
    }

    data class HighLevelSummary(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.HighLevelSummary
    }

    data class Factors(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Factors
    }

    data class BreathFlow(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.BreathFlow
    }

    data class AverageSnoreScore(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.AverageSnoreScore
    }

    data class Calendar(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Calendar
    }

    data class Remedies(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Remedies
    }

    data class Footer(override val title: TextRef) : MonthlySummaryItem {
        override val section: MonthlySummarySection = MonthlySummarySection.Footer
    }
}
