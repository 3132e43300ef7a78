/*
 * Shows session trends as a scrolling month calendar, with a sticky summary header for the month
 * at the top of the screen. Each uiState emission from the view model goes through bindCalendar,
 * which sets the day and month binders, the month range, the sticky header holder and the filter
 * button look. Day and month selections from the view model open dialogs. Local session update and
 * delete broadcasts trigger a refresh. The binding exists only from onCreateView to onDestroyView,
 * and observers are attached in onViewCreated, after initialiseViews has set up the views.
 */
package com.lanvolio.app.ui.trends.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.AdvertBannerState
import components.showBanner
import app.ui.base.BaseLayoutFragment
import calendar.CalendarData
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.yearMonth
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends.filter.CalendarFilterActivity
import com.lanvolio.app.widget.BannerButton
import app.extensions.getScreenSizeIncludingCutout
import java.util.Locale
import dials.PercentDialHolder
import dials.ScoreDialHolder
import dials.SleepTimeDialHolder
import dials.TrendsDialHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.WeekFields
import premium.PremiumStatusSource
import app.resources4.DimenIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.resources4.StringRes
import app.analytics.ScreenAnalytics
import app.sessionevents.SessionListener
import kotlinx.coroutines.flow.map
import theme.AppThemeView
import trends2.MonthTrendsDialog
import trends2.TrendsSessionsDialog
import app.ui.trends.TrendsViewModel
import app.ui.binding.CalendarScreenBinding

class TrendsCalendarFragment : BaseLayoutFragment() {
    internal val viewModel: TrendsViewModel by viewModel()
    internal val sessionManager: SessionManager by inject()
    internal val statsRepository: PremiumStatusSource by inject()

    /**
     * Last month bound into the sticky header by the scroll listener. It is compared on each
     * scroll so the header is rebound only when the visible month changes.
     */
    private var currentMonth: CalendarMonth? = null
    /**
     * This is a fragment field that is not reset in onDestroyView, so only the first bind ever
     * jumps to the current month. Later refreshes, filter changes or view recreation keep the
     * user's scroll position.
     */
    private var scrolledToToday = false

    private var _binding: CalendarScreenBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView, so every callback that
     * uses it must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Kept in a field so bindCalendar can detach the previous listener before adding a new one,
     * and onDestroyView can detach the last one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Assigned on every bindCalendar call; the scroll and layout callbacks read it only after that
     * assignment.
     */
    private lateinit var stickyHeaderViewContainer: TrendsDialHolder
    private var screenAnalytics: ScreenAnalytics? = null

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives individual views; any
     * session update or delete broadcast refreshes the data.
     */
    private val sessionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadData()
        }
    }

    private fun configureViewModelObservers() {
        // The LiveData value is asserted non-null, and each emission rebuilds the whole calendar
        // setup.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            bindCalendar(calendarData = state!!)
        }
        viewModel.dateSelection.collectInLifecycle(viewLifecycleOwner) { (type, date) ->
            showDaySessions(trendsType = type, date = date)
        }
        viewModel.yearMonthSelection.collectInLifecycle(viewLifecycleOwner) { (type, period) ->
            showMonthSummary(trendsType = type, yearMonth = period)
        }
    }

    /**
     * Chooses the header dial for a trends type, and covers every type handled here. The score
     * type also needs the session manager's calculation parameters. The three percent types share
     * one holder that is given the type.
     */
    private fun createContainer(parent: View, trendsType: TrendsType): TrendsDialHolder {
       return when(trendsType) {
            TrendsType.SnoreScore -> {
                val parameters = sessionManager.calculationParameters
                ScoreDialHolder(
                    view = parent,
                    viewModel = viewModel,
                    sessionCalculationParameters = parameters)
            }

            TrendsType.SnorePercent,
            TrendsType.LoudPercent,
            TrendsType.EpicPercent -> {
                PercentDialHolder(
                    view = parent,
                    viewModel = viewModel,
                    trendsType = trendsType)
           }

           TrendsType.TimeInBed -> {
               SleepTimeDialHolder(
                   view = parent,
                   viewModel = viewModel
               )
           }
        }
    }

    /**
     * Maps a DayOfWeek ordinal (Monday 0 to Sunday 6) to a localized name; any value other than 0
     * to 5 falls through to Sunday.
     */
    private fun getDayName(dayOrdinal: Int): String {
        val resource = when (dayOrdinal) {
            0 -> StringRes.monday
            1 -> StringRes.tuesday
            2 -> StringRes.wednesday
            3 -> StringRes.thursday
            4 -> StringRes.friday
            5 -> StringRes.saturday
            else -> StringRes.sunday
        }
        return requireContext().getString(resource)
    }

    private fun bindCalendar(calendarData: CalendarData) {
        // A new day binder is created for each emission, holding this calendarData for all later
        // day binds.
        binding.calendar.dayBinder = TrendsDayBinder(calendarData, this)
        binding.calendar.monthHeaderBinder = object : MonthHeaderFooterBinder<TrendsDialHolder> {
            // Called only when a new container is needed.
            override fun create(view: View): TrendsDialHolder {
                return createContainer(view, calendarData.trendsType)
            }

            // Called every time we need to reuse a container.
            override fun bind(container: TrendsDialHolder, month: CalendarMonth) {
                val (totalSessions, selectedSessions) = calendarData.getMonthSessionCounts(month.yearMonth)
                val snoreMonthData = calendarData.getSnoreMonthData(month.yearMonth)
                container.bindMonth(
                    yearMonth = month.yearMonth,
                    filteredDaysWithSessions = totalSessions,
                    totalDaysWithSessions = selectedSessions,
                    dialData = snoreMonthData,
                )
            }
        }

        // Seven equal columns across the full screen width; for example, 1080 / 7 gives 154 px,
        // because integer division drops the remainder.
        binding.calendar.dayWidth = requireActivity().getScreenSizeIncludingCutout().x / 7
        binding.calendar.dayHeight = resources.getDimensionPixelSize(DimenIds.calendarDayHeight)
        // Every month also shows leading days from the previous month, which TrendsDayBinder
        // renders with thisMonth set to false.
        binding.calendar.inDateStyle = InDateStyle.ALL_MONTHS
        val now = YearMonth.now()
        val startMonth = calendarData.startDate.yearMonth
        val endMonth = calendarData.endDate.yearMonth
        // Uses the same locale rule as the weekday labels in initialiseViews, so the labels line
        // up with the columns.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        binding.calendar.setup(startMonth, endMonth, firstDayOfWeek)
        if (!scrolledToToday) {
            binding.calendar.scrollToMonth(now)
            scrolledToToday = true
        }

        // The included status view hosts the sticky header, whose dial is rebuilt on each bind to
        // match the current trends type.
        val includedMonth = binding.includedStatus.root
        stickyHeaderViewContainer = createContainer(includedMonth, calendarData.trendsType)

        // Keeps the sticky month header in sync with the first visible month.
        scrollListener?.let { binding.calendar.removeOnScrollListener(it) }
        // onScrolled fires many times per gesture, so comparing with currentMonth limits rebinding
        // to real month changes.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val monthData = binding.calendar.findFirstVisibleMonth()
                if (monthData != null) {
                    if (monthData != currentMonth) {
                        val (totalSessions, selectedSessions) = calendarData.getMonthSessionCounts(
                            monthData.yearMonth
                        )
                        stickyHeaderViewContainer.bindMonth(
                            yearMonth = monthData.yearMonth,
                            filteredDaysWithSessions = totalSessions,
                            totalDaysWithSessions = selectedSessions,
                            dialData = calendarData.getSnoreMonthData(monthData.yearMonth),
                        )
                        currentMonth = monthData
                    }
                }
            }
        }

        // If the view has not finished layout, binding the sticky header and attaching the scroll
        // listener waits for the next layout pass, when the first visible month can be found. Both
        // branches assert that some month is visible.
        view?.let { parent ->
            if (!parent.isLaidOut || parent.isLayoutRequested) {
                parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // One-shot: it removes itself so later layout passes neither rebind the
                        // header nor add the scroll listener again.
                        v.removeOnLayoutChangeListener(this)
                        val monthData = binding.calendar.findFirstVisibleMonth()!!
                        val (totalSessions, selectedSessions) = calendarData.getMonthSessionCounts(
                            monthData.yearMonth
                        )
                        stickyHeaderViewContainer.bindMonth(
                            yearMonth = monthData.yearMonth,
                            filteredDaysWithSessions = totalSessions,
                            totalDaysWithSessions = selectedSessions,
                            dialData = calendarData.getSnoreMonthData(monthData.yearMonth),
                        )
                        scrollListener?.let { binding.calendar.addOnScrollListener(it) }
                    }
                })
            } else {
                val monthData = binding.calendar.findFirstVisibleMonth()!!
                val (totalSessions, selectedSessions) = calendarData.getMonthSessionCounts(
                    monthData.yearMonth
                )
                stickyHeaderViewContainer.bindMonth(
                    yearMonth = monthData.yearMonth,
                    filteredDaysWithSessions = totalSessions,
                    totalDaysWithSessions = selectedSessions,
                    dialData = calendarData.getSnoreMonthData(monthData.yearMonth),
                )
                scrollListener?.let { binding.calendar.addOnScrollListener(it) }
            }
        }

        // The filter button icon and tint show whether the current data is filtered.
        if (calendarData.isFiltered) {
            binding.addButton.setImageResource(DrawableIds.filterActive)
            ViewCompat.setBackgroundTintList(
                binding.addButton,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), StringIds.filterActiveTint)
                )
            )
        } else {
            binding.addButton.setImageResource(DrawableIds.filterInactive)
            ViewCompat.setBackgroundTintList(
                binding.addButton,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), StringIds.filterInactiveTint)
                )
            )
        }
    }

    /**
     * The session is forwarded only when the parent fragment implements SessionListener; otherwise
     * it is ignored.
     */
    fun onSessionSelected(session: Session2) {
        val hostFragment = parentFragment
        if (hostFragment is SessionListener) {
            hostFragment.onSessionUpdated(session, false)
        }
    }

    /**
     * The calendar is rebuilt only when uiState emits, not directly by this call.
     */
    fun setTrendsType(trendsType: TrendsType) {
        viewModel.setTrendsType(trendsType)
    }

    fun openFilter() {
        startActivity(Intent(requireActivity(), CalendarFilterActivity::class.java))
    }

    /**
     * Also invoked by sessionReceiver on every session update or delete broadcast.
     */
    fun reloadData() {
        viewModel.refresh()
    }

    /**
     * Shown in the child fragment manager under a fixed tag, so it is tied to this fragment's
     * lifecycle.
     */
    private fun showMonthSummary(trendsType: TrendsType, yearMonth: YearMonth) {
        MonthTrendsDialog
            .newInstance(trendsType, yearMonth)
            .show(childFragmentManager, "MonthSummaryDialog")
    }

    private fun showDaySessions(trendsType: TrendsType, date: LocalDate) {
        TrendsSessionsDialog
            .newInstance(date, trendsType)
            .show(childFragmentManager, "DaySessionsDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in onCreateView, so one registration covers every view this
        // fragment creates.
        registerSessionReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CalendarScreenBinding.inflate(layoutInflater, container, false)
        initialiseViews()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterSessionReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed while the binding is still valid, before _binding is cleared.
        scrollListener?.let { binding.calendar.removeOnScrollListener(it) }
        scrollListener = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // attached again for a new view.
        configureViewModelObservers()
    }

    override val screen: ScreenAnalytics? get() = screenAnalytics

    private fun initialiseViews() {
        binding.addButton.setOnClickListener(this::onFilterClick)
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // Example: if the week starts on Sunday, labelOne gets ordinal 6 (Sunday) and labelTwo
        // gets SUNDAY.plus(1), which is Monday with ordinal 0, because DayOfWeek.plus wraps modulo
        // 7.
        binding.labelOne.text = getDayName(firstDayOfWeek.ordinal)
        binding.labelTwo.text = getDayName(firstDayOfWeek.plus(1).ordinal)
        binding.labelThree.text = getDayName(firstDayOfWeek.plus(2).ordinal)
        binding.labelFour.text = getDayName(firstDayOfWeek.plus(3).ordinal)
        binding.labelFive.text = getDayName(firstDayOfWeek.plus(4).ordinal)
        binding.labelSix.text = getDayName(firstDayOfWeek.plus(5).ordinal)
        binding.labelSeven.text = getDayName(firstDayOfWeek.plus(6).ordinal)
        // The composition is disposed with the view lifecycle, so it does not outlive the current
        // view.
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                ScreenContent()
            }
        }
    }

    private fun registerSessionReceiver() {
        val manager = LocalBroadcastManager.getInstance(requireActivity())
        // One filter matches both the update and the delete action.
        val filterSessionUpdated = IntentFilter("com.lanvolio.app.action.SESSION_UPDATED")
        filterSessionUpdated.addAction("com.lanvolio.app.action.SESSION_DELETED")
        manager.registerReceiver(sessionReceiver, filterSessionUpdated)
    }

    private fun unregisterSessionReceiver() {
        val manager = LocalBroadcastManager.getInstance(requireActivity())
        manager.unregisterReceiver(sessionReceiver)
    }
}

/**
 * Matches the (View) -> Unit signature needed for the click listener reference; the view itself is
 * not used.
 */
private fun TrendsCalendarFragment.onFilterClick(view: View) {
    openFilter()
}

/**
 * Opens the purchase screen, recording Trends as the origin.
 */
private fun TrendsCalendarFragment.onBannerClick(view: BannerButton) {
    PurchaseActivity.start(requireActivity(), PurchaseOrigin.Trends)
}

@Composable
private fun TrendsCalendarFragment.ScreenContent() {
    // The initial value is true, so the banner stays hidden until the premium status flow emits,
    // and it is shown only when hasAnyPremium is false.
    val showAdvertBanner = statsRepository.statusFlow.map { it.hasAnyPremium }.collectAsState(initial = true).value.not()
    if (showAdvertBanner) {
        AppThemeView {
            BannerContent()
        }
    }
}

@Composable
private fun TrendsCalendarFragment.BannerContent() {
    showBanner(
        onClick = this::onBannerClick,
        state = AdvertBannerState.UpgradeFeatureBanner(StringRes.calendarUpgradeBanner)
    )
}
