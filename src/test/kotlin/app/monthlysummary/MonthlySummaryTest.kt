package app.monthlysummary

import app.monthlysummary2.MonthlySummaryItem
import app.monthlysummary3.GetMonthlySummaryUseCase
import app.result.Result2
import app.text.ref.TextRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

class MonthlySummaryTest {
    @Test
    fun summarisesThePreviousMonthHeaderFirstFooterLast() = runBlocking {
        // 3 January 2027: the summary is December 2026, across the turn of the year.
        val clock = Clock.fixed(Instant.parse("2027-01-03T08:00:00Z"), ZoneOffset.UTC)
        val result = GetMonthlySummaryUseCase(clock).invoke(Unit).first()

        val data = (result as Result2.Content).data as MonthlySummaryState.Data
        assertEquals(TextRef.String("December 2026"), data.month)
        assertEquals(MonthlySummaryItem.HeaderItem(TextRef.String("December 2026")), data.sections.first())
        assertEquals(MonthlySummaryItem.FooterItem::class, data.sections.last()::class)
        // Section keys must be unique: the screen's list keys its items by section.
        assertEquals(data.sections.size, data.sections.map { it.section }.toSet().size)
    }
}
