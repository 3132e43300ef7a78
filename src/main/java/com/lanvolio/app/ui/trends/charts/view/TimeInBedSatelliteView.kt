/*
 * Splits a time-in-bed chart into calendar weeks and shows one week per page in a horizontal
 * ViewPager2, opening on the last week. setTimeInBedData pads the first week back to the locale's
 * first weekday, inserts empty bars for missing days and pads the last week to seven, then hands
 * the weeks to BarAdapter. The y-axis view and the bar click listener must be set before
 * setTimeInBedData, and the small-text flag before it to take effect, because the adapter reads
 * all three when it is created. On each page change the adapter asks the attached holder for that
 * page to refresh its selection.
 */
package com.lanvolio.app.ui.trends.charts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.trends.chart.ChartBar
import app.trends.chart.ChartData
import app.ui.binding.PagerFrameBinding
import org.threeten.bp.LocalDate as LocalDate2
import app.extensions.toEpochMillis
import app.sleep.ui.TimeInBedBar
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import callback.IntListener
import org.threeten.bp.temporal.WeekFields

class TimeInBedSatelliteView : FrameLayout {

    private lateinit var binding: PagerFrameBinding
    private lateinit var onBarClickListener: IntListener
    private lateinit var trendsChartYAxisView: IxleRexYAxisView
    private var smallTextEnabled: Boolean = false

    constructor(context: Context) : super(context) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(context)
    }

    private fun inflate(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PagerFrameBinding.inflate(inflater, this, true)
    }

    fun setOnBarClickListener(listener: IntListener) {
        onBarClickListener = listener
    }

    fun setSmallTextEnabled(smallTextEnabled: Boolean) {
        this.smallTextEnabled = smallTextEnabled
    }

    fun setTrendsChartYAxisView(trendsChartYAxisView: IxleRexYAxisView) {
        this.trendsChartYAxisView = trendsChartYAxisView
    }

    /**
     * Each real bar gets overallPosition equal to its index in chartData.chartBars. Padding bars
     * are built with empty lists, 0f and -1.
     */
    fun setTimeInBedData(chartData: ChartData) {
        val adapter = BarAdapter(trendsChartYAxisView, onBarClickListener, smallTextEnabled)
        val newData: MutableList<ChartData> = mutableListOf()
        var newLine: MutableList<ChartBar> = mutableListOf()
        var counter = 0
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val size = chartData.chartBars.size

        var lastDate: LocalDate2? = null
        chartData.chartBars.forEach {
            val bar = it as TimeInBedBar
            // A week filled by the previous bar is flushed before this bar starts the next one.
            if (newLine.size == 7) {
                newData.add(chartData.copy(chartBars = newLine))
                newLine = mutableListOf()
            }
            if (lastDate == null) {
                // Pad the first week back to its first day
                lastDate = bar.toDateTime()
                // With Monday as the first day and a first bar on Wednesday, Tuesday and then
                // Monday are inserted at index 0, giving Monday, Tuesday and then the bar.
                while (firstDayOfWeek != lastDate!!.dayOfWeek) {
                    lastDate = lastDate!!.minusDays(1)
                    newLine.add(0, TimeInBedBar(Date(lastDate!!.toEpochMillis()), ArrayList(), 0f, emptyList(), -1))
                }
                newLine.add(bar.copy(overallPosition = counter))
                lastDate = bar.toDateTime()
            } else {
                // Fill gaps between consecutive bars with empty days
                while (bar.toDateTime().year != lastDate!!.plusDays(1).year || bar.toDateTime().dayOfYear != lastDate!!.plusDays(1).dayOfYear) {
                    lastDate = lastDate!!.plusDays(1)
                    val timeInBedBar = TimeInBedBar(Date(lastDate!!.toEpochMillis()), ArrayList(), 0f, emptyList(), -1)
                    newLine.add(timeInBedBar)

                    // Flushes in the middle of a gap, so a long gap can span several full weeks.
                    if (newLine.size == 7) {
                        newData.add(chartData.copy(chartBars = newLine))

                        newLine = mutableListOf()
                    }
                }
                newLine.add(bar.copy(overallPosition = counter))
                lastDate = bar.toDateTime()
            }

            // After the last bar, empty days fill the week up to seven before it is flushed, so
            // every page holds exactly seven bars.
            if (counter >= size - 1) {
                while (newLine.size < 7) {
                    lastDate = lastDate!!.plusDays(1)
                    newLine.add(TimeInBedBar(Date(lastDate!!.toEpochMillis()), ArrayList(), 0f, emptyList(), -1))
                }
                newData.add(chartData.copy(chartBars = newLine))
                newLine = mutableListOf()
            }
            counter += 1
        }

        adapter.chartDataList = newData
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Refreshes the selection on the page that has just become current.
                adapter.highlightPosition(position)
            }
        })
        binding.pager.setCurrentItem(newData.size - 1, false)
    }

    class BarAdapter(
        private val trendsChartYAxisView: IxleRexYAxisView,
        private val onBarClickListener: IntListener,
        private val smallTextEnabled: Boolean
    ) :
        RecyclerView.Adapter<BarViewHolder>() {

        /**
         * Maps each adapter position to its holder while that holder is bound or attached, so
         * highlightPosition can reach the view for a page. The weak references do not keep holders
         * alive.
         */
        val holderRefs = HashMap<Int, WeakReference<BarViewHolder>>()

        var chartDataList: List<ChartData> = listOf()
            set(list) {
                field = list
                notifyDataSetChanged()
            }

        /**
         * The last page passed to highlightPosition; it stays -1 until the first page change.
         */
        private var selectedPosition: Int = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarViewHolder {
            val chartBarView = TrendsTimeInBedChartView(parent.context)
            chartBarView.setSmallTextEnabled(smallTextEnabled)
            chartBarView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            return BarViewHolder(chartBarView, trendsChartYAxisView, onBarClickListener)
        }

        override fun onBindViewHolder(holder: BarViewHolder, position: Int) {
            holderRefs[holder.adapterPosition] = WeakReference(holder)
            holder.bind(chartDataList[position])
        }

        override fun getItemCount(): Int = chartDataList.size

        /**
         * A holder re-attached at the selected page refreshes its selection, because
         * highlightPosition could reach it only while it was tracked.
         */
        override fun onViewAttachedToWindow(holder: BarViewHolder) {
            super.onViewAttachedToWindow(holder)
            val position = holder.adapterPosition
            if (position == selectedPosition) {
                holder.recycle()
            }
            holderRefs[holder.adapterPosition] = WeakReference(holder)
        }

        /**
         * Untracked on detach, so highlightPosition ignores pages that are off screen.
         */
        override fun onViewDetachedFromWindow(holder: BarViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holderRefs.remove(holder.adapterPosition)
        }

        /**
         * Records the selection and, if that page's holder is tracked, refreshes it at once;
         * otherwise the refresh happens when the holder attaches.
         */
        fun highlightPosition(position: Int) {
            selectedPosition = position
            holderRefs[position]?.get()?.recycle()
        }
    }

    class BarViewHolder(
        private val chartView: TrendsTimeInBedChartView,
        private val trendsChartYAxisView: IxleRexYAxisView,
        private val onBarClickListener: IntListener,
    ) : RecyclerView.ViewHolder(chartView) {

        /**
         * Hands the week's data to the chart view together with the shared y-axis view and the
         * click listener.
         */
        fun bind(chartData: ChartData) {
            chartView.apply {
                setTrendsChartYAxisView(this@BarViewHolder.trendsChartYAxisView)
                bindChartData(chartData)
                setOnBarClickListener(onBarClickListener)
            }
        }

        /**
         * Asks the chart view to update its selection state.
         */
        fun recycle() {
            chartView.updateSelection()
        }
    }
}
