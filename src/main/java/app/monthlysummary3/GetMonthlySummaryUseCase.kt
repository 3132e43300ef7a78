package app.monthlysummary3

import app.monthlysummary.MonthlySummaryState
import app.monthlysummary2.MonthlySummaryItem
import app.result.Failure
import app.result.Result2
import app.text.ref.TextRef
import com.lanvolio.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.threeten.bp.Clock
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * Builds the summary of the month before the current one: the month's name and its sections in
 * display order.
 */
class GetMonthlySummaryUseCase(private val clock: Clock = Clock.systemDefaultZone()) {

    operator fun invoke(params: Unit): Flow<Result2<MonthlySummaryState, Failure>> = flow<Result2<MonthlySummaryState, Failure>> {
        val month = YearMonth.now(clock).minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        emit(Result2.Content(MonthlySummaryState.Data(month = TextRef.String(month), sections = listOf(
            MonthlySummaryItem.HeaderItem(TextRef.String(month)),
            MonthlySummaryItem.HighLevelSummaryItem(TextRef.StringRes(R.string.monthly_summary_high_level)),
            MonthlySummaryItem.AverageSnoreScoreItem(TextRef.StringRes(R.string.monthly_summary_snore_score)),
            MonthlySummaryItem.CalendarItem(TextRef.StringRes(R.string.monthly_summary_calendar)),
            MonthlySummaryItem.BreathFlowItem(TextRef.StringRes(R.string.monthly_summary_breath_flow)),
            MonthlySummaryItem.TimeInBedItem(TextRef.StringRes(R.string.monthly_summary_time_in_bed)),
            MonthlySummaryItem.RemediesItem(TextRef.StringRes(R.string.monthly_summary_remedies)),
            MonthlySummaryItem.FactorsItem(TextRef.StringRes(R.string.monthly_summary_factors)),
            MonthlySummaryItem.FooterItem(TextRef.StringRes(R.string.monthly_summary_footer)),
        ))))
    }.catch { emit(Result2.Error(Failure.GeneralError(it))) }
}
