/*
 * Builds last month's summary as a flow with one result: it keeps the stored sessions whose night
 * falls in that month, then lays out either three sections or nine full sections, and wraps them
 * in Result2.Content. The work runs on Dispatchers.IO. Any exception thrown while building, such
 * as from the session list, the breathing repository or the influence lookups, arrives as
 * Result2.Error with a GeneralError. The injected Clock fixes which month counts as last month.
 */
package app.monthlysummary3

import app.monthlysummary.MonthlySummaryState
import app.monthlysummary2.MonthlySummaryItem
import app.result.Failure
import app.result.Result2
import app.text.ref.TextRef
import com.lanvolio.app.R
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.DbsContainer
import com.lanvolio.app.repository.SessionBreathingRepository
import com.lanvolio.app.service.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.threeten.bp.Clock
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Builds the summary of the month before the current one from that month's nights: the month's
 * name and its sections in display order, each titled with its figures.
 */
class GetMonthlySummaryUseCase(
    private val sessionManager: SessionManager,
    private val breathingRepository: SessionBreathingRepository,
    private val influenceManager: SleepInfluenceManager,
    private val clock: Clock = Clock.systemDefaultZone(),
) {

    /**
     * params is unused; the flow is cold, so each collection reads the data again and emits either
     * Content or Error.
     */
    operator fun invoke(params: Unit): Flow<Result2<MonthlySummaryState, Failure>> = flow<Result2<MonthlySummaryState, Failure>> {
        // March gives February, and January wraps to December of the year before.
        val yearMonth = YearMonth.now(clock).minusMonths(1)
        // The pattern gives the full month name and year in the default locale; this one string
        // serves as both the header and the state's month.
        val month = yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        // A night belongs to the month of the evening it began (Session2.getNightCalendar).
        val nights = sessionManager.allSessions.filter { night ->
            val calendar = night.nightCalendar
            // Calendar.MONTH counts from 0, hence the +1 to match YearMonth's months 1–12.
            YearMonth.of(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1) == yearMonth
        }
        // Without nights, only the header, the no-nights line and the footer are shown; this also
        // keeps average() off empty lists, where it gives NaN and roundToInt would throw.
        val sections = if (nights.isEmpty()) {
            listOf(
                MonthlySummaryItem.HeaderItem(TextRef.String(month)),
                MonthlySummaryItem.HighLevelSummaryItem(TextRef.StringRes(R.string.monthly_summary_no_nights)),
                MonthlySummaryItem.FooterItem(TextRef.StringRes(R.string.monthly_summary_footer)),
            )
        } else {
            val ids = nights.map { it.id }.toSet()
            // Every breathing row of the Real database is loaded, and only the rows of this
            // month's nights are kept.
            val breathing = breathingRepository.getAll(DbsContainer.Selector.Real).filter { it.sessionId in ids }
            // The snore score averages to a whole number, so 71 and 74 give 72.5 and then 73. Days
            // are distinct and sorted, as in "3, 5, 12". Breath flow is the average of stable
            // times 100, so 0.667 gives 67.
            listOf(
                MonthlySummaryItem.HeaderItem(TextRef.String(month)),
                MonthlySummaryItem.HighLevelSummaryItem(
                    TextRef.StringRes(R.string.monthly_summary_high_level_value, arrayOf(nights.size, snoringPercent(nights)))
                ),
                MonthlySummaryItem.AverageSnoreScoreItem(
                    TextRef.StringRes(R.string.monthly_summary_snore_score_value, arrayOf(nights.map { it.snoreScore }.average().roundToInt()))
                ),
                MonthlySummaryItem.CalendarItem(
                    TextRef.StringRes(R.string.monthly_summary_calendar_value, arrayOf(nights.map { it.nightCalendar.get(java.util.Calendar.DAY_OF_MONTH) }.distinct().sorted().joinToString(", ")))
                ),
                MonthlySummaryItem.BreathFlowItem(
                    if (breathing.isEmpty()) TextRef.StringRes(R.string.monthly_summary_breath_flow_none)
                    else TextRef.StringRes(R.string.monthly_summary_breath_flow_value, arrayOf((breathing.map { it.stable }.average() * 100).roundToInt()))
                ),
                MonthlySummaryItem.TimeInBedItem(timeInBed(nights)),
                MonthlySummaryItem.RemediesItem(influences(nights.flatMap { it.remedyIds.orEmpty() }, R.string.monthly_summary_remedies_value, R.string.monthly_summary_remedies_none)),
                MonthlySummaryItem.FactorsItem(influences(nights.flatMap { it.factorIds.orEmpty() }, R.string.monthly_summary_factors_value, R.string.monthly_summary_factors_none)),
                MonthlySummaryItem.FooterItem(TextRef.StringRes(R.string.monthly_summary_footer)),
            )
        }
        emit(Result2.Content(MonthlySummaryState.Data(month = TextRef.String(month), sections = sections)))
    }.flowOn(Dispatchers.IO).catch { emit(Result2.Error(Failure.GeneralError(it))) }

    /**
     * This is the share of snoring time in all session time, as a whole percent: 2 h of snoring in
     * 8 h of sessions gives 25.
     */
    private fun snoringPercent(nights: List<Session2>): Int {
        val total = nights.sumOf { it.sessionDuration.toDouble() }
        // A total of zero gives 0 rather than dividing by zero.
        return if (total > 0) (nights.sumOf { it.snoringDuration.toDouble() } / total * 100).roundToInt() else 0
    }

    /**
     * The average time in bed per night is split into hours and minutes: 27,150 s gives 452.5 min,
     * which rounds to 453, which is 7 h 33 min.
     */
    private fun timeInBed(nights: List<Session2>): TextRef {
        val minutes = (nights.map { it.timeInBedSeconds }.average() / 60).roundToInt()
        return TextRef.StringRes(R.string.monthly_summary_time_in_bed_value, arrayOf(minutes / 60, minutes % 60))
    }

    /** The influences tagged most often, most used first, with the nights each was tagged on. */
    private fun influences(ids: List<String>, valueRes: Int, noneRes: Int): TextRef {
        if (ids.isEmpty()) return TextRef.StringRes(noneRes)
        // The ids are counted, sorted by count in descending order and cut to three; ties keep
        // first-seen order because the sort is stable, and ids with no known influence show raw.
        // For a,b,a,c,a,b the result is "a (3), b (2), c (1)", with titles in place of ids.
        val counted = ids.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(3)
            .joinToString(", ") { (id, count) -> "${influenceManager.getById(id)?.title ?: id} ($count)" }
        return TextRef.StringRes(valueRes, arrayOf(counted))
    }
}
