// Stand-in for com.kizitonwose.calendarview.CalendarView (kizitonwose CalendarView 1.x is not served by the registries here):
// a vertical list of months, each a header (cv_monthHeaderResource) above its weeks of day cells (cv_dayViewResource).
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.withStyledAttributes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.lanvolio.app.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

/**
 * Shows setup's months as recycled columns, each a header and then seven-cell week rows that are
 * made once and reused, with surplus rows hidden; binders find each cell's holder in its tag.
 */
@Suppress("UNCHECKED_CAST")
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    var dayViewResource = 0
    var monthHeaderResource = 0
    // A new binder gets new cells (a fresh adapter), so no cell keeps a holder the old binder made.
    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; adapter = MonthAdapter() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; adapter = MonthAdapter() }
    /**
     * Read only when a cell is first inflated, so a later change misses cells already made; the
     * library relayouts on a change and by default sizes cells square at a seventh of the width.
     */
    var dayWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    var dayHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Read only by setup, so a change waits for the next setup call, whereas the library rebuilds
     * its months when this changes after setup.
     */
    var inDateStyle = InDateStyle.ALL_MONTHS
    private var months: List<CalendarMonth> = emptyList()

    init {
        context.withStyledAttributes(attrs, R.styleable.CalendarView) {
            dayViewResource = getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
            monthHeaderResource = getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        }
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = MonthAdapter()
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }.takeWhile { it <= endMonth }.mapIndexed { index, month ->
            val inDates = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && index == 0)
            CalendarMonth.of(month, firstDayOfWeek, inDates)
        }.toList()
        adapter?.notifyDataSetChanged()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index != -1) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    fun findFirstVisibleMonth(): CalendarMonth? =
        months.getOrNull((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

    /** Each month's view: the header (its holder in the tag) and then one row of seven day cells a week. */
    private inner class MonthAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val column = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            return object : ViewHolder(column) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val month = months[position]
            val column = holder.itemView as LinearLayout
            val inflater = LayoutInflater.from(column.context)
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<Any?>?
            if (column.childCount == 0) {
                val header = if (monthHeaderResource != 0) inflater.inflate(monthHeaderResource, column, false) else View(column.context)
                header.tag = headerBinder?.create(header)
                column.addView(header)
            }
            headerBinder?.bind(column.getChildAt(0).tag, month)
            val binder = dayBinder as DayBinder<Any?>?
            month.weekDays.forEachIndexed { week, days ->
                val row = column.getChildAt(week + 1) as LinearLayout? ?: LinearLayout(column.context).also { row ->
                    repeat(7) {
                        val cell = inflater.inflate(dayViewResource, row, false)
                        cell.layoutParams = LinearLayout.LayoutParams(dayWidth, dayHeight)
                        cell.tag = binder?.create(cell)
                        row.addView(cell)
                    }
                    column.addView(row)
                }
                row.visibility = View.VISIBLE
                days.forEachIndexed { day, calendarDay -> binder?.bind(row.getChildAt(day).tag, calendarDay) }
            }
            for (extra in month.weekDays.size + 1 until column.childCount) column.getChildAt(extra).visibility = View.GONE
        }
    }
}
