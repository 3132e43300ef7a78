/*
 * Builds and fills the calendar's per-day cells for one CalendarData snapshot. create picks a
 * chart holder that matches the snapshot's trends type, using the fragment's view model and
 * session manager. bind then fills the holder with that date's sessions and whether the date
 * belongs to the displayed month.
 */
package com.lanvolio.app.ui.trends.calendar

import android.view.View
import calendar.CalendarData
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.lanvolio.app.ui.trends.data.TrendsType
import trends.CalendarDayViewHolder
import trends.ScorePieChartViewHolder
import trends.SleepTimeChartViewHolder
import trends.SnoreLevelChartViewHolder

internal class TrendsDayBinder(
    private val calendarData: CalendarData,
    private val fragment: TrendsCalendarFragment
) : DayBinder<CalendarDayViewHolder> {

    override fun bind(container: CalendarDayViewHolder, day: CalendarDay) {
        // sessionMap has no entry for dates without sessions, so sessions is null for those days.
        container.bindDay(
            localDate = day.date,
            sessions = calendarData.sessionMap[day.date],
            thisMonth = day.owner == DayOwner.THIS_MONTH)
    }

    override fun create(view: View): CalendarDayViewHolder {
        // The trends type is fixed for this binder, so every cell in the calendar uses the same
        // holder kind.
        val trendsType = calendarData.trendsType

        return when (trendsType) {
            TrendsType.SnoreScore -> {
                ScorePieChartViewHolder(
                    view = view,
                    viewModel = fragment.viewModel,
                    calculationParameters = fragment.sessionManager.calculationParameters
                )
            }

            TrendsType.SnorePercent,
            TrendsType.LoudPercent,
            TrendsType.EpicPercent -> {
                SnoreLevelChartViewHolder(
                    view = view,
                    viewModel = fragment.viewModel,
                    trendsType = calendarData.trendsType
                )
            }

            TrendsType.TimeInBed -> {
                SleepTimeChartViewHolder(
                    view = view,
                    viewModel = fragment.viewModel
                )
            }
        }
    }
}
