/*
 * Inserts nights into the session database held by Koin and reads the first emission of the
 * monthly summary use case. It then checks the localized title of each section. Two nights fall in
 * last month and one in the current month, so every figure comes from the first two. The result
 * must be Result2.Content holding MonthlySummaryState.Data; otherwise the test fails with the
 * result and any error's throwable attached.
 */
package app.monthlysummary

import app.monthlysummary3.GetMonthlySummaryUseCase
import app.result.Result2
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.feature.monthlysummary.model.MonthlySummarySection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId

/** The monthly summary is computed from last month's nights. */
@RunWith(RobolectricTestRunner::class)
class MonthlySummaryTest {
    private fun night(month: YearMonth, day: Int, hours: Int, score: Float, remedy: String?, factor: String?) =
        Session2(Entity.DataSource.DATA).apply {
            // Each night starts at 23:00 local time on the given day, so it belongs to that day's
            // month.
            startTime = month.atDay(day).atTime(23, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            endTime = startTime + hours * 3_600_000L
            sessionDuration = hours * 3600f
            // A quarter of each night is snoring, which gives the 25% in the high-level summary.
            snoringDuration = sessionDuration / 4
            intensity = score
            remedyIds = remedy?.let { hashSetOf(it) } ?: hashSetOf()
            factorIds = factor?.let { hashSetOf(it) } ?: hashSetOf()
        }

    @Test
    fun summarisesLastMonthsNights() = runBlocking {
        val koin = GlobalContext.get()
        val sessions = koin.get<DatabaseHolder>().db!!.sessionDao
        // Last month is taken from the current date, so the test does not depend on when it runs.
        val lastMonth = YearMonth.now().minusMonths(1)
        sessions.insertSession(night(lastMonth, 10, 6, 50f, "nasal_strip", null), false)
        sessions.insertSession(night(lastMonth, 3, 8, 30f, "nasal_strip", "alcohol"), false)
        // A night of this month is no part of last month's summary.
        sessions.insertSession(night(lastMonth.plusMonths(1), 1, 9, 90f, null, "caffeine"), false)

        // The screen's view model takes the use case from Koin.
        val result = koin.get<GetMonthlySummaryUseCase>().invoke(Unit).first()
        val data = (result as? Result2.Content ?: throw AssertionError(result.toString(), (result as? Result2.Error)?.error?.throwable)).data as MonthlySummaryState.Data
        val resources = RuntimeEnvironment.getApplication().resources
        val titles = data.sections.associate { it.section to it.title.localized(resources).toString() }

        assertEquals(MonthlySummarySection.Header, data.sections.first().section)
        assertEquals(MonthlySummarySection.Footer, data.sections.last().section)
        // Last month holds two nights, of 6 h and 8 h, each snoring a quarter of the time.
        assertEquals("2 nights recorded, snoring 25% of the time", titles[MonthlySummarySection.HighLevelSummary])
        // The mean of the two scores: (50 + 30) / 2 = 40.
        assertEquals("Average snore score: 40", titles[MonthlySummarySection.AverageSnoreScore])
        // Days are listed in ascending order, 3 before 10, even though day 10 was inserted first.
        assertEquals("Nights recorded on: 3, 10", titles[MonthlySummarySection.Calendar])
        // The mean of the two nights: (6 h + 8 h) / 2 = 7 h.
        assertEquals("Average time in bed: 7h 00m", titles[MonthlySummarySection.TimeInBed])
        // None of these nights sets any breath flow values.
        assertEquals("No breath flow data", titles[MonthlySummarySection.BreathFlow])
        // The built-in influences (seeded on install) are named by their localized titles.
        assertEquals("Remedies used most: Nasal strip (2)", titles[MonthlySummarySection.Remedies])
        // Only the alcohol on the 3rd counts; the caffeine tagged this month is left out.
        assertEquals("Factors tagged most: Alcohol (1)", titles[MonthlySummarySection.Factors])
    }
}
