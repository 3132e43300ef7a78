/*
 * Shows sleep-session trend charts driven by an activity-scoped view model, redrawing whenever the
 * view model publishes chart data, a selected bar summary, a sub type or a bar index. User input
 * from the period segments, the time-in-bed toggle, the header selector and bar taps goes to the
 * view model, and its answers return through observeViewModel. From there, renderChartData routes
 * each chart either to showTimeInBedChart or to showChart, which calls renderChart. A local
 * broadcast receiver lives from onCreate to onDestroy and asks for a reload when sessions change.
 * The binding exists only between onCreateView and onDestroyView, and isCompact, set from screen
 * height in onViewCreated, picks the compact or full variant of the summary view, filter button
 * and paddings.
 */
package com.lanvolio.app.ui.trends.charts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanvolio.app.ui.base.BaseFragment
import chartdata.SleepInfluenceChartBar
import app.trends.chart.ChartData as TrendsChartData
import com.lanvolio.app.ui.trends.charts.data.Period as TrendsPeriod
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import chartdata.TrendsSummaryData
import app.trends.chart.WeightChartBar
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.data.Session
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.trends.charts.view.IxleRexSelectionHeader
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends.filter.CalendarFilterActivity
import com.lanvolio.app.util.DensityConverter as ScreenMetrics
import com.lanvolio.app.service.Settings
import databinding.TrendsChartsBinding
import dialog.InfoAlert
import display.ScreenSizes
import androidx.core.widget.ImageViewCompat
import java.text.SimpleDateFormat
import java.util.Locale
import listeners.TrendsChartListener
import com.lanvolio.app.navigation.AppNavToken
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import premium.PremiumRepository
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.di.SessionManagerType
import app.resources4.StringRes
import res.ColorIds
import res.DrawableIds
import res.StringIds
import analytics.ScreenName
import session.ParentSessionListener
import trends.sessionpicker.SessionPickerDialog as SessionListDialog
import callback.TrendsViewModel

/**
 * setupViews passes this to the summary views as their click listener, so showSummaryInfo and
 * showSessionList are called back from them.
 */
class TrendsChartsFragment :
    BaseFragment(),
    TrendsChartListener,
    ScreenMetrics {
    /**
     * Null outside the view lifecycle: set in onCreateView, cleared in onDestroyView.
     */
    private var binding: TrendsChartsBinding? = null
    /**
     * Must be set before setupViews runs, because every compact-or-full choice below reads it.
     */
    private var isCompact = false
    /**
     * Backs screenName; nothing in this class assigns it.
     */
    private var toolbarHost: ScreenName? = null

    /**
     * Scoped to the hosting activity, so other fragments of that activity share its period, sub
     * type and bar selection.
     */
    private val trendsViewModel: TrendsViewModel by activityViewModel()

    private val settings by inject<Settings>()
    /**
     * The SessionManagerType.Trends qualifier selects which SessionManager Koin injects. Its
     * databaseProvider.isFallback decides the demo label for premium users.
     */
    private val sessionManager by inject<SessionManager>(SessionManagerType.Trends)

    private val premiumRepository by inject<PremiumRepository>()

    /**
     * Registered for the fragment's whole life, not the view's, so it can fire while binding is
     * null. That works because refreshData only calls the view model.
     */
    private val sessionUpdateReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                refreshData()
            }
        }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView; every
     * view-touching method below goes through it.
     */
    fun getBinding(): TrendsChartsBinding = binding!!

    private fun openCalendarFilter() {
        startActivity(
            Intent(requireActivity(), CalendarFilterActivity::class.java)
        )
    }

    private fun registerSessionReceiver() {
        // One filter carries both actions, so an updated session and a deleted session both
        // trigger the same reload.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(sessionUpdateReceiver, IntentFilter("com.lanvolio.app.action.SESSION_UPDATED").apply { addAction("com.lanvolio.app.action.SESSION_DELETED") })
    }

    private fun unregisterSessionReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(sessionUpdateReceiver)
    }

    fun applyFilterArgs(args: AppNavToken.TrendsLegacyTab) {
        trendsViewModel.handleNavArgs(args)
    }

    /**
     * Does nothing when the parent fragment does not implement ParentSessionListener.
     */
    fun openParentSession(session: Session) {
        (parentFragment as? ParentSessionListener)?.onSessionSelected(session, true)
    }

    fun setTrendsType(type: TrendsType) {
        trendsViewModel.setTrendsType(type)
    }

    fun refreshData() {
        trendsViewModel.reloadSessions()
    }

    /**
     * The lambda captures period, so axis labels keep this period's pattern until the method is
     * called again. setupViews starts with Days and showChart re-applies the current period on
     * every render. A new SimpleDateFormat is built per label in the default locale.
     */
    fun setDateLabelFormatter(period: TrendsPeriod) {
        getBinding().ixleRexContent.ixleRex.setDateLabelFormatter { date ->
            val pattern =
                when (period) {
                    TrendsPeriod.Days -> getString(StringIds.trends_date_format_days)
                    TrendsPeriod.Weeks -> getString(StringIds.trends_date_format_weeks)
                    TrendsPeriod.Months -> getString(StringIds.trends_date_format_months)
                }
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }
    }

    override fun showSessionList(title: String) {
        // Uses childFragmentManager, so the dialog belongs to this fragment rather than the
        // activity.
        SessionListDialog.newInstance(title).show(childFragmentManager, "SessionListDialog")
    }

    /**
     * Highlights the bar at once, but scrolls later through post so the scroll view has its
     * laid-out width. The target x is the bar position minus the viewport width: a bar at 1200 px
     * in a 400 px viewport scrolls to 800.
     */
    fun selectBar(index: Int) {
        val binding = getBinding()
        binding.ixleRexContent.ixleRex.setSelectedBar(index)
        val barPosition = binding.ixleRexContent.ixleRex.barPosition(index)
        binding.ixleRexContent.chartScroll.post {
            binding.ixleRexContent.chartScroll.smoothScrollTo(barPosition - binding.ixleRexContent.chartScroll.width, 0)
        }
    }

    /**
     * Toggles only the summary variant that matches isCompact; the other variant is never shown by
     * setupViews.
     */
    fun setSummaryVisible(visible: Boolean) {
        val binding = getBinding()
        if (isCompact) {
            binding.trendsSummaryViewCompact.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding.trendsSummaryView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun selectSubType(subType: TrendsSubType) {
        getBinding().headerSelector.setSelectedItem(subType)
    }

    /**
     * The main chart reports -1 when a tap hits no bar, and that value is filtered out here. The
     * time-in-bed chart's index is forwarded as is.
     */
    fun configureChartViews() {
        with(getBinding().ixleRexContent) {
            ixleRexYAxisView.setSmallTextEnabled(isCompact)
            ixleRex.setAverageValueView(ixleRexAverageValueView, ixleRexAverageValueLine)
            ixleRex.setTrendsChartYAxisView(ixleRexYAxisView)
            ixleRex.setOnBarClickListener { index ->
                if (index != -1) {
                    trendsViewModel.selectBar(index)
                }
            }
            timeInBedSatellite.setSmallTextEnabled(isCompact)
            timeInBedSatellite.setTrendsChartYAxisView(ixleRexYAxisView)
            timeInBedSatellite.setOnBarClickListener { index ->
                trendsViewModel.selectBar(index)
            }

        }
    }

    /**
     * Builds the layout once per view. It must run after isCompact is set and before
     * observeViewModel, whose observers write into the views configured here.
     */
    fun setupViews() {
        val binding = getBinding()
        if (isCompact) {
            binding.compactSummaryContainer.visibility = View.VISIBLE
        } else {
            binding.fullSummaryContainer.visibility = View.VISIBLE
        }
        val filterButton =
            if (isCompact) {
                binding.compactFilterButton
            } else {
                binding.fullFilterButton
            }
        filterButton.setOnClickListener { openCalendarFilter() }
        if (isCompact) {
            binding.trendsSummaryViewCompact.setClickListener(this)
        } else {
            binding.trendsSummaryView.setClickListener(this)
        }
        // Compact screens get 6 dp of vertical text padding and full ones 8 dp.
        // notifyConfigIsChanged makes the segmented control apply the new padding.
        binding.periodSegmented.setTextVerticalPadding((if (isCompact) dpToPx(6) else dpToPx(8)).toInt())
        binding.periodSegmented.notifyConfigIsChanged()
        binding.timeInBedToggle.setTextVerticalPadding((if (isCompact) dpToPx(6) else dpToPx(8)).toInt())
        binding.timeInBedToggle.notifyConfigIsChanged()
        // Segment 0 matches the Days formatter set below; renderChartData re-syncs the selection
        // with each chart's actual period.
        binding.periodSegmented.setSelectedSegment(0)
        binding.periodSegmented.addOnSegmentClickListener { segment ->
            trendsViewModel.setPeriod(TrendsPeriod.values()[segment.absolutePosition])
        }
        binding.timeInBedToggle.setSelectedSegment(0)
        binding.timeInBedToggle.addOnSegmentClickListener { segment ->
            trendsViewModel.setDifference(segment.absolutePosition == 1)
        }
        configureChartViews()
        setDateLabelFormatter(TrendsPeriod.Days)

        // The listener holds this view's binding, so a new one is made each time the view is
        // recreated.
        binding.headerSelector.setHeaderItemSelectedListener(HeaderSelectionListener(binding))

        binding.upgradeButton.setOnClickListener {
            PurchaseActivity.start(requireActivity(), PurchaseOrigin.UpgradeBannerTrendsDemoData)
        }
    }

    /**
     * Sets the title at once, then informs the view model, whose trendsSubTypeLiveData reaches
     * selectSubType through observeViewModel.
     */
    private inner class HeaderSelectionListener(private val binding: TrendsChartsBinding) : IxleRexSelectionHeader.HeaderItemSelectedListener {
        override fun onHeaderItemSelected(trendsSubType: TrendsSubType) {
            binding.subTypeTitle.setText(trendsSubType.title)
            trendsViewModel.setTrendsSubType(trendsSubType)
        }
    }

    override val screenName: ScreenName? get() = toolbarHost

    /**
     * A null value only clears the chart; the summary, labels and segments keep their previous
     * state. Non-premium users always see the demo label, and the upgrade button only in the full
     * layout. Premium users see the demo label only when the session database provider is the
     * fallback. Time-in-bed history by days is drawn by the satellite chart; every other
     * combination goes through showChart.
     */
    fun renderChartData(data: TrendsChartData?) {
        if (data == null) {
            getBinding().ixleRexContent.ixleRex.clear()
            return
        }
        val isPro = premiumRepository.isPremiumActive()
        if (isPro) {
            getBinding().ixleRexContent.demoDataLabel.visibility = if (sessionManager.databaseProvider.isFallback) View.VISIBLE else View.GONE
            getBinding().upgradeButton.visibility = View.GONE
        } else {
            getBinding().ixleRexContent.demoDataLabel.visibility = View.VISIBLE
            getBinding().upgradeButton.visibility = if (!isCompact) View.VISIBLE else View.GONE
        }

        if (data.trendsType == TrendsType.TimeInBed && data.subType == TrendsSubType.History && data.period == TrendsPeriod.Days) {
            showTimeInBedChart(data)
        } else {
            showChart(data)
        }


        // Runs after drawing, so a period changed inside the view model is reflected in the
        // segmented control.
        getBinding().periodSegmented.setSelectedSegment(
            when (data.period) {
                TrendsPeriod.Days -> 0
                TrendsPeriod.Weeks -> 1
                TrendsPeriod.Months -> 2
            },
        )
    }

    /**
     * Hides the average value view and line, and sets chartSwitcher to child 1 and chartFlipper to
     * child 0. No empty-data check is made here, and the date formatter and filter icon are left
     * as they were.
     */
    fun showTimeInBedChart(chartData: TrendsChartData) {
        val binding = getBinding()
        binding.ixleRexContent.ixleRexAverageValueView.visibility = View.GONE
        binding.ixleRexContent.ixleRexAverageValueLine.visibility = View.GONE
        binding.ixleRexContent.chartSwitcher.displayedChild = 1
        binding.chartFlipper.displayedChild = 0
        binding.noDataLayout.visibility = View.GONE
        binding.ixleRexContent.chartOverlay.alpha = 1f
        setSummaryVisible(true)

        binding.ixleRexContent.timeInBedSatellite.setTimeInBedData(chartData)

    }


    /**
     * The average views are shown before renderChart runs. If renderChart calls showNoData, that
     * hides the summary and average views again, so the empty state wins.
     */
    fun showChart(chartData: TrendsChartData) {
        val binding = getBinding()
        binding.ixleRexContent.chartSwitcher.displayedChild = 0
        binding.ixleRexContent.ixleRexAverageValueView.visibility =
            if (chartData.isDifference) View.GONE else View.VISIBLE
        binding.ixleRexContent.ixleRexAverageValueLine.visibility =
            if (chartData.isDifference) View.GONE else View.VISIBLE
        binding.noDataLayout.visibility = View.GONE
        setSummaryVisible(true)
        setDateLabelFormatter(chartData.period)

        renderChart(chartData)

        // Runs after renderChart, so history or difference mode replaces the mode renderChart set
        // for the sub type.
        if (chartData.subType == TrendsSubType.History) {
            binding.ixleRexContent.ixleRex.setHistoryChart()
            binding.chartFlipper.displayedChild = 0
        } else {
            binding.ixleRexContent.ixleRex.setDifferenceChart(chartData.isDifference)
            binding.chartFlipper.displayedChild = 1
        }
        // TimeInBed, SnorePercent, EpicPercent and LoudPercent each get their own renderer; every
        // other trends type is drawn as cumulative.
        when (chartData.trendsType) {

            TrendsType.TimeInBed -> binding.ixleRexContent.ixleRex.setRestRatingChartData(chartData, chartData.averageValue)
            TrendsType.SnorePercent -> binding.ixleRexContent.ixleRex.setMultiColorChartData(chartData, chartData.averageValue)
            TrendsType.EpicPercent -> binding.ixleRexContent.ixleRex.setSimpleChartData(chartData, chartData.averageValue)
            TrendsType.LoudPercent -> binding.ixleRexContent.ixleRex.setPartialColorChartData(chartData, chartData.averageValue)
            else -> binding.ixleRexContent.ixleRex.setCumulativeChartData(chartData, chartData.averageValue)
        }
        // Selects the newest bar: 5 bars give index 4. An empty bar list gives -1.
        val lastIndex = (chartData.chartBars.size - 1)
        binding.ixleRexContent.ixleRex.setSelectedBar(lastIndex)
        binding.ixleRexContent.ixleRex?.let {
            val barPosition = it.barPosition(lastIndex)
            binding.ixleRexContent.chartScroll?.post {
                binding.ixleRexContent.chartScroll.smoothScrollTo(barPosition - binding.ixleRexContent.chartScroll.width, 0)
            }
            updateFilterIcon(chartData.isFiltered)
        }
    }

    /**
     * Decides the empty state per sub type, then sets the chart mode; the mode is set even when
     * showNoData was called. RestRating, Factors and Remedies assume their bars are
     * SleepInfluenceChartBar, and Weight assumes WeightChartBar; any other bar type throws
     * ClassCastException.
     */
    fun renderChart(chartData: TrendsChartData) {
        getBinding().ixleRexContent.chartOverlay.alpha = 1f
        when (chartData.subType) {
            TrendsSubType.History -> {
                // 0 as the reason leaves the detail text blank.
                if (chartData.chartBars.isEmpty()) {
                    showNoData(0)
                }
                getBinding().ixleRexContent.ixleRex.setHistoryChart()
            }

            TrendsSubType.RestRating -> {
                if (chartData.chartBars.isEmpty()) {
                    showNoData(0)
                } else if (chartData.chartBars.size == 1) {
                    val singleBar = chartData.chartBars[0] as SleepInfluenceChartBar
                    if (singleBar.value == 0) {
                        showNoData(StringIds.no_rest_rating_data_detail)
                    }
                }
                getBinding().ixleRexContent.ixleRex.setRestRatingChart()
            }

            TrendsSubType.Factors -> {
                // A single "no_sleep_influence_id" bar is a placeholder, treated like no data
                if (chartData.chartBars.isEmpty() || (chartData.chartBars.size == 1 && (chartData.chartBars[0] as SleepInfluenceChartBar).sleepInfluenceId == "no_sleep_influence_id")) {
                    // A filtered empty result gets no detail text; an unfiltered one explains that
                    // no factors are recorded.
                    if (chartData.isFiltered) {
                        showNoData(0)
                    } else {
                        showNoData(StringIds.no_factors_data_detail)
                    }
                }
                getBinding().ixleRexContent.ixleRex.setSleepInfluenceChart()
            }

            TrendsSubType.Remedies -> {
                if (chartData.chartBars.isEmpty() || (chartData.chartBars.size == 1 && (chartData.chartBars[0] as SleepInfluenceChartBar).sleepInfluenceId == "no_sleep_influence_id")) {
                    if (chartData.isFiltered) {
                        showNoData(0)
                    } else {
                        showNoData(StringIds.no_remedies_data_detail)
                    }
                }
                getBinding().ixleRexContent.ixleRex.setSleepInfluenceChart()
            }

            TrendsSubType.Weight -> {
                if (chartData.chartBars.isEmpty()) {
                    // These are string resource ids, which showNoData resolves.
                    showNoData(StringRes.weightEmptyMessage)
                } else if (chartData.isDifference) {
                    // In difference mode a single weight bar counts as empty; with two or more
                    // bars the chart is drawn.
                    if (chartData.chartBars.size == 1) {
                        showNoData(StringRes.weightDifferenceMessage)
                    }
                } else if (chartData.chartBars.size == 1) {
                    // Outside difference mode, a single weight of 0 counts as empty.
                    val weightBar = chartData.chartBars[0] as WeightChartBar
                    if (weightBar.weight.value == 0f) {
                        showNoData(StringRes.weightEmptyMessage)
                    }
                }
                getBinding().ixleRexContent.ixleRex.setWeightChart()
            }
        }
    }

    /**
     * 0 means no detail text, since getString cannot resolve it. The overlay is dimmed to 0.1
     * alpha so the chart stays faintly visible behind the message.
     */
    fun showNoData(reasonResId: Int) {
        val binding = getBinding()
        binding.noDataLayout.visibility = View.VISIBLE
        binding.ixleRexContent.chartOverlay.alpha = 0.1f
        binding.noDataTitle.text = getString(StringIds.no_data_title)
        if (reasonResId != 0) {
            binding.noDataDetail.text = getString(reasonResId)
        } else {
            binding.noDataDetail.text = ""
        }
        setSummaryVisible(false)
        binding.ixleRexContent.ixleRexAverageValueView.visibility = View.GONE
        binding.ixleRexContent.ixleRexAverageValueLine.visibility = View.GONE
    }

    /**
     * Registered here and unregistered in onDestroy, so the receiver pair matches the fragment's
     * lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerSessionReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = TrendsChartsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSessionReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them while it has no view.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Screens less than 640 tall get the compact layout
        isCompact = (ScreenSizes.of(requireActivity()).y < 640)
        setupViews()
        // Called after setupViews so the first values the observers receive land in configured
        // views.
        observeViewModel()

    }


    /**
     * Changes only the filter button of the active layout, switching both its icon and its tint
     * colour.
     */
    fun updateFilterIcon(isFiltered: Boolean) {
        val binding = getBinding()
        val button = if (isCompact) binding.compactFilterButton else binding.fullFilterButton
        if (isFiltered) {
            button.setImageResource(DrawableIds.ic_filter_active)
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), ColorIds.filter_active_tint)))
        } else {
            button.setImageResource(DrawableIds.ic_filter)
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), ColorIds.filter_inactive_tint)))
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observers stop at onDestroyView, before binding becomes
        // null.
        trendsViewModel.chartData.observe(viewLifecycleOwner) { data ->
            renderChartData(data)
        }
        // A null summary hides the summary view; a non-null one shows it and fills whichever
        // variant matches isCompact.
        trendsViewModel.selectedBar.observe(viewLifecycleOwner) { summary ->
            if (summary != null) {
                setSummaryVisible(true)
                if (isCompact) {
                    getBinding().trendsSummaryViewCompact.bindSummary(summary)
                } else {
                    getBinding().trendsSummaryView.bindSummary(summary)
                }
            } else {
                setSummaryVisible(false)
            }
        }

        trendsViewModel.trendsSubTypeLiveData.collectInLifecycle(viewLifecycleOwner) { subType ->
            selectSubType(subType)
        }
        trendsViewModel.barIndexLiveData.collectInLifecycle(viewLifecycleOwner) { index ->
            selectBar(index)
        }
    }

    /**
     * History gets the history explanation; every other sub type gets the difference explanation.
     */
    override fun showSummaryInfo(summary: TrendsSummaryData) {
        when (summary.subType) {
            TrendsSubType.History ->
                InfoAlert.AlertBuilder(requireActivity())
                    .icon(DrawableIds.ic_info)
                    .title(StringIds.history_summary_info_title)
                    .message(StringIds.history_summary_info_message)
                    .build()
                    .show()
            else -> InfoAlert.AlertBuilder(requireActivity())
                .icon(DrawableIds.ic_info)
                .title(StringIds.difference_summary_info_title)
                .message(StringIds.difference_summary_info_message)
                .build()
                .show()
        }
    }

    companion object
}
