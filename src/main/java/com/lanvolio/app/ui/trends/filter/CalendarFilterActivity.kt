/*
 * Runs the calendar filter screen: an incoming trends filter from the intent is converted and
 * stored in the shared filter repository, then the view model drives every control through
 * LiveData observers. User input on remedies, factors, rest ratings, dates and weight goes only to
 * view model setters, and the views are updated from the `filter` observer rather than by the
 * input handlers. Row views are built once `sessionsResult` delivers the initialisation data, kept
 * in keyed maps, and looked up later to show counts and selection state. A bottom sheet holds a
 * five-page pager whose title and chart are redrawn on page change and on each new `stats` value.
 * Confirm goes through `clearEvent`, which returns the converted filter as the result when the
 * screen was started with one.
 */
package com.lanvolio.app.ui.trends.filter

import app.analytics.ScreenAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Range
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lanvolio.app.ui.base.BaseActivity
import app.ui.binding.ResultsScreenBinding
import calendar.CalendarFilterViewModel
import chart.ChartFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.more.preferences.SettingsPreferencesActivity
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends2.FilterEnabledState
import com.lanvolio.app.ui.trends.filter.data.SnoreDataType
import com.lanvolio.app.ui.trends.filter.view.RestRatingFilterView
import com.lanvolio.app.ui.trends.filter.view.SleepInfuenceFilterView
import com.lanvolio.app.util.ModuleInitializer
import com.lanvolio.app.util.ResourceStringProvider
import com.lanvolio.app.util.applyInsetPaddingListener
import androidx.core.content.ContextCompat as ContextColors
import org.threeten.bp.LocalDate as LocalDate2
import app.extensions.toEpochMillis
import app.extensions.toLocalDate
import app.filter.CalendarFilter
import app.filter.FilterCounts
import app.filter.FilterScreenInitialisationData
import app.filter.FilteredSessionData
import flows.collectWithLifecycle
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import androidx.viewpager2.adapter.FragmentStateAdapter as PageFragmentAdapter
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.resources4.StringRes
import app.resources4.PluralResIds
import app.trends.FilterConverter
import app.trends.TrendsFilter
import norvovio.TrendsFilterViewModel

@Suppress("DEPRECATION")
class CalendarFilterActivity : BaseActivity() {

    private val viewModel: TrendsFilterViewModel by viewModel<TrendsFilterViewModel>()
    private lateinit var binding: ResultsScreenBinding
    /**
     * Keyed by the rating number, with 0 standing for the row of sessions that have no rating.
     */
    private val restRatingViews = mutableMapOf<Int, RestRatingFilterView>()
    /**
     * Lookups by `SleepInfluence` only hit when the objects coming from the filter are equal to
     * the ones used as keys when the rows were built.
     */
    private val remedyViews = mutableMapOf<SleepInfluence, SleepInfuenceFilterView>()
    private val factorViews = mutableMapOf<SleepInfluence, SleepInfuenceFilterView>()

    /**
     * Supplies the string ids shown in place of the weight slider when no usable weight range
     * exists.
     */
    private val weightUnits: ModuleInitializer by inject()
    /**
     * Written once by `loadInitialFilter`, and read again when `clearEvent` fires to build the
     * returned result.
     */
    private val filterRepository: CalendarFilterViewModel by inject()

    private val screenTag = ScreenAnalytics("calendar_filter")

    /**
     * Full weight range from the initialisation data. It is the origin for slider indices and the
     * range sent back by the weight reset button.
     */
    private var weightRange: Range<Int>? = null
    /**
     * Becomes true after the first `showWeightFilter` call, so the thumbs are placed from the
     * filter only once.
     */
    private var thumbsInitialized = false

    private lateinit var filterChartRenderer: ChartFactory
    private lateinit var pagerAdapter: FilterPagerAdapter

    /**
     * The last stats value, kept so that a page change can redraw the chart without waiting for a
     * new emission.
     */
    private var filteredSessionData: FilteredSessionData? = null

    /**
     * Must run after `setupListeners`, because the `stats` observer reads `pagerAdapter`, which is
     * created there.
     */
    private fun configureViewModelObservers() {
        viewModel.sessionsResult.observe(this) {
            it?.let(::bindFilterData)
        }

        viewModel.filter.observe(this) {
            bindFilter(it)
        }

        viewModel.chartData.observe(this) {
            showFilterCounts(it)
        }

        viewModel.stats.observe(this) {
            filteredSessionData = it
            showFilteredSessionCount(it)
        }

        // The result extra is set only when the screen was opened with an input filter. Otherwise
        // the activity finishes without setting a result.
        viewModel.clearEvent.collectWithLifecycle(this) {
            if (intent.hasExtra("input_trends_filter")) {
                val trendsFilter = FilterConverter.toTrendsFilter(filterRepository.getCurrentCalendarFilter())
                val data = Intent().putExtra("result_trends_filter", trendsFilter)
                setResult(Activity.RESULT_OK, data)
            }
            finish()
        }

        viewModel.hasActiveFilters.observe(this) {
            setConfirmEnabled(it)
        }
    }

    /**
     * Cross-fades between the expand and collapse icons around the midpoint. At fraction 0.25 the
     * expand icon has alpha 0.5; at 0.75 the collapse icon has alpha 0.5; at exactly 0.5 the
     * collapse icon is shown with alpha 0.
     */
    private fun bindExpansionIcon(expandableLayout: ExpandableLayout, expansionIcon: ImageView, scrollToBottom: Boolean = false) {
        expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            if (expansionFraction < 0.5) {
                expansionIcon.setImageResource(DrawableIds.expandIcon)
                expansionIcon.alpha = 1 - expansionFraction * 2
            } else {
                expansionIcon.setImageResource(DrawableIds.collapseIcon)
                expansionIcon.alpha = (expansionFraction * 2) - 1
            }
            if (scrollToBottom) {
                // Scrolls on every expansion update, so the bottom content follows the section
                // while it grows.
                binding.scrollContainer.scrollTo(0, binding.scrollContainer.height);
            }
        }
    }

    /**
     * `DatePicker` months are zero-based while `LocalDate.monthValue` runs 1–12, so March (3) is
     * passed as 2.
     */
    private fun updatePickerDate(datePicker: DatePicker, localDate: LocalDate2) {
        datePicker.updateDate(
            localDate.year,
            localDate.monthValue - 1,
            localDate.dayOfMonth
        )
    }

    /**
     * The title is always updated. The chart is drawn only if a stats value has already arrived.
     */
    private fun onPageSelected(pageNumber: Int) {
        val snoreDataType = pagerAdapter.getSnoreDataTypeAt(pageNumber)
        filteredSessionData?.let {
            renderFilteredChart(it, pagerAdapter.getSnoreDataTypeAt(pageNumber))
        }

        // The `when` covers all five types, matching the pages the adapter can return.
        binding.titleText.text = when (snoreDataType) {
            SnoreDataType.SNORE_SCORE -> getString(StringRes.snoreScoreTitle)
            SnoreDataType.SNORE_PERCENT -> getString(StringRes.snorePercentTitle)
            SnoreDataType.TIME_IN_BED -> getString(StringRes.timeInBedTitle)
            SnoreDataType.LOUD_PERCENT -> getString(StringRes.loudPercentTitle)
            SnoreDataType.EPIC_PERCENT -> getString(StringRes.epicPercentTitle)
        }
    }

    /**
     * Returns without touching the repository when the intent carries no input filter.
     */
    private fun loadInitialFilter() {
        val trendsFilter = readParcelableFilter(intent, "input_trends_filter") ?: return

        val sleepInfluenceManager: SleepInfluenceManager = get()
        val userDataRepository: UserDataRepository = get()
        val resourceProvider: ResourceStringProvider = get()

        // Any unit other than LBS counts as kilograms.
        val isKg = userDataRepository.getMergedProfile().weightUnit !is Weight.LBS

        // influences without an id are left out of the lookup maps
        val calendarFilter = FilterConverter.toQueryFilter(
            trendsFilter,
            sleepInfluenceManager.filledRemedies.mapNotNull { influence -> influence.id?.let { it to influence } }.toMap(),
            sleepInfluenceManager.filledFactors.mapNotNull { influence -> influence.id?.let { it to influence } }.toMap(),
            resourceProvider.getString(StringRes.defaultFilterLabel),
            isKg
        )
        filterRepository.setCalendarFilter(calendarFilter)
    }

    /**
     * Each picker's listener sends both ends of the range. It reads the other picker's current
     * value and adds 1 back to the zero-based month, so March arrives as 3.
     */
    private fun bindDateRange(dateRange: Range<LocalDate2>) {
        val min = dateRange.lower
        val max = dateRange.upper

        binding.startDatePicker.init(
            min.year,
            min.monthValue - 1,
            min.dayOfMonth
        ) { _, year, monthOfYear, dayOfMonth ->
            viewModel.onDateRangeChanged(
                true,
                year,
                monthOfYear + 1,
                dayOfMonth,
                binding.endDatePicker.year,
                binding.endDatePicker.month + 1,
                binding.endDatePicker.dayOfMonth
            )
        }

        binding.endDatePicker.init(
            max.year,
            max.monthValue - 1,
            max.dayOfMonth
        ) { _, year, monthOfYear, dayOfMonth ->
            viewModel.onDateRangeChanged(
                false,
                binding.startDatePicker.year,
                binding.startDatePicker.month + 1,
                binding.startDatePicker.dayOfMonth,
                year,
                monthOfYear + 1,
                dayOfMonth
            )
        }

        // Bounds are applied after `init`. Both pickers accept any day within the full data range,
        // from `min` to `max`.
        binding.startDatePicker.minDate = min.toEpochMillis()
        binding.startDatePicker.maxDate = max.toEpochMillis()

        binding.endDatePicker.minDate = min.toEpochMillis()
        binding.endDatePicker.maxDate = max.toEpochMillis()
    }

    /**
     * A disabled confirm button is also dimmed to 30% alpha.
     */
    private fun setConfirmEnabled(isEnabled: Boolean) {
        binding.confirmButton.isEnabled = isEnabled
        binding.confirmButton.alpha = if (isEnabled) 1f else 0.3f
    }

    /**
     * Re-applies every section from the whole filter on each emission; `setResetAllState` comes
     * last, after all sections are shown.
     */
    private fun bindFilter(filter: CalendarFilter) {
        bindRemedies(filter.remedies)
        bindFactors(filter.factors)
        bindRestRatings(filter.restRating)
        showDateRange(filter.dateRange)
        showWeightFilter(filter.weightRange, filter.weightInKg, filter.includeNoWeightSessions)
        setResetAllState(filter.isUnfiltered())
    }

    /**
     * With no date filter, the pickers return to their bounds by converting `minDate`/`maxDate`
     * millis back to dates, and the heading and reset button are hidden.
     */
    private fun showDateRange(dateRange: Range<LocalDate2>?) {
        if (dateRange == null) {
            binding.resetButtonDates.visibility = View.GONE
            binding.dateRangeHeadingText.visibility = View.GONE
            updatePickerDate(binding.startDatePicker, binding.startDatePicker.minDate.toLocalDate())
            updatePickerDate(binding.endDatePicker, binding.endDatePicker.maxDate.toLocalDate())
        } else {
            updatePickerDate(binding.startDatePicker, dateRange.lower)
            updatePickerDate(binding.endDatePicker, dateRange.upper)
            binding.resetButtonDates.visibility = View.VISIBLE
            binding.dateRangeHeadingText.visibility = View.VISIBLE
            // Both ends use the locale's short date style, joined by " - ".
            binding.dateRangeHeadingText.text =  "${dateRange.lower.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))} - ${dateRange.upper.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))}"
        }
    }

    /**
     * A null list means no factor filter: every row is cleared. A non-null list shows its
     * influences as badges and marks each row INCLUDE or EXCLUDE.
     */
    private fun bindFactors(factorsList: List<Pair<SleepInfluence, Boolean>>?) {
        if (factorsList == null) {
            binding.resetButtonFactors.visibility = View.GONE
            binding.factorsBadgeList.visibility = View.GONE

            factorViews.forEach {
                it.value.clearSelection()
            }
        } else {
            binding.resetButtonFactors.visibility = View.VISIBLE

            factorsList.forEach {
                // Sets the outline colour on the influence objects themselves before they are
                // handed to the badge list, so each badge reflects include (true) or exclude
                // (false).
                it.first.outlineColorResOverride = if (it.second) StringIds.includeOutline else StringIds.excludeOutline
            }

            binding.factorsBadgeList.setItems(factorsList.map { it.first })
            binding.factorsBadgeList.visibility = View.VISIBLE

            factorsList.forEach {
                factorViews[it.first]?.setFilterEnabledState(if (it.second) FilterEnabledState.INCLUDE else FilterEnabledState.EXCLUDE)
            }
        }
    }

    /**
     * Only rest-rating counts are reset to 0 first, so a rating missing from the map shows 0.
     * Remedy and factor rows missing from their maps keep their previous counts.
     */
    private fun showFilterCounts(filterCounts: FilterCounts) {
        for ((key, value) in filterCounts.remedyCounts) {
            remedyViews[key]?.setSessionCount(value)
        }

        for ((key, value) in filterCounts.factorCounts) {
            factorViews[key]?.setSessionCount(value)
        }

        for (restRatingFilterView in restRatingViews.values) {
            restRatingFilterView.setCount(0)
        }

        for ((key, value) in filterCounts.restRatingCounts) {
            restRatingViews[key]?.setCount(value)
        }
    }

    /**
     * With 3 of 10 sessions matching, the text is "3 / " followed by the plural string for 10.
     * When all sessions match, only the plural string is shown.
     */
    private fun showFilteredSessionCount(filteredSessionData: FilteredSessionData) {
        val sessionCountText = if (filteredSessionData.numSessions != filteredSessionData.totalSessions) {
            "${filteredSessionData.numSessions} / "
        } else {
            ""
        } + resources.getQuantityString(PluralResIds.sessions, filteredSessionData.totalSessions, filteredSessionData.totalSessions)

        binding.footnoteText.text = sessionCountText
        // INVISIBLE rather than GONE keeps the layout space while no session matches.
        if (filteredSessionData.numSessions == 0) {
            binding.frameContainer.visibility = View.INVISIBLE
            binding.titleText.visibility = View.INVISIBLE
        } else {
            binding.frameContainer.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE

            // Draws the data type of the page currently shown in the pager.
            renderFilteredChart(filteredSessionData, pagerAdapter.getSnoreDataTypeAt(binding.pager.currentItem))
        }
    }

    private fun bindRemedies(remediesList: List<Pair<SleepInfluence, Boolean>>?) {
        if (remediesList == null) {
            binding.resetButtonRemedies.visibility = View.GONE
            binding.remediesBadgeList.visibility = View.GONE

            remedyViews.forEach {
                it.value.clearSelection()
            }
        } else {
            binding.resetButtonRemedies.visibility = View.VISIBLE
            
            remediesList.forEach {
                it.first.outlineColorResOverride = if (it.second) StringIds.includeOutline else StringIds.excludeOutline
            }

            binding.remediesBadgeList.setItems(remediesList.map { it.first })
            binding.remediesBadgeList.visibility = View.VISIBLE

            remediesList.forEach {
                remedyViews[it.first]?.setFilterEnabledState(if (it.second) FilterEnabledState.INCLUDE else FilterEnabledState.EXCLUDE)
            }
        }
    }

    /**
     * `isEmpty` is true when the filter is unfiltered, and then the reset-all text is disabled and
     * greyed.
     */
    private fun setResetAllState(isEmpty: Boolean) {
        binding.footerText.isEnabled = !isEmpty
        binding.footerText.setTextColor(ContextColors.getColor(this, if (isEmpty) StringIds.disabledText else StringIds.enabledText))
    }

    /**
     * Up to four selected ratings are shown as icons in set iteration order. Five or more selected
     * ratings show no icons and hide the reset button. For example, {1, 3} shows two icons plus
     * the reset button.
     */
    private fun bindRestRatings(restRatingsList: Set<Int>) {
        val restRatings = listOf(
            binding.iconSeven, binding.iconEight, binding.iconNine, binding.iconTen
        )
        restRatings.forEach { it.visibility = View.GONE }

        if (restRatingsList.size >= 5) {
            binding.resetButtonRestRating.visibility = View.GONE
        } else {
            restRatingsList.forEachIndexed { i, rating ->
                restRatings[i].visibility = View.VISIBLE
                val enum = RestRating.findByRating(rating)
                // A rating with no `RestRating` entry, such as the 0 key, gets no image and only
                // the empty background.
                if (enum != null) {
                    restRatings[i].setImageResource(enum.iconRes)
                    restRatings[i].setBackgroundResource(enum.bgCircleRes)
                } else {
                    restRatings[i].setImageResource(0)
                    restRatings[i].setBackgroundResource(DrawableIds.restRatingEmptyBackground)
                }
            }
            binding.resetButtonRestRating.visibility = View.VISIBLE
        }

        // Each rating row is checked exactly when its key is in the selected set.
        restRatingViews.keys.forEach {
            restRatingViews[it]?.setEnabledState(restRatingsList.contains(it))
        }
    }

    /**
     * Three cases: no range shows the title text; a single value (lower == upper) shows the
     * description text; otherwise the slider is set up. In every case the range is stored first as
     * the baseline.
     */
    private fun setWeightRange(weightRange: Range<Int>?, isKg: Boolean, noWeightEnabled: Boolean) {
        this.weightRange = weightRange
        if (weightRange == null) {
            binding.noWeightFilterText.visibility = View.VISIBLE
            binding.rangeBarContainer.visibility = View.GONE
            binding.noWeightFilterText.text = getString(weightUnits.titleResId)
            binding.noWeightSwitchContainer.visibility = View.GONE
        } else if (weightRange.lower == weightRange.upper) {
            binding.noWeightFilterText.visibility = View.VISIBLE
            binding.rangeBarContainer.visibility = View.GONE
            binding.noWeightFilterText.text = getString(weightUnits.descriptionResId)
            binding.noWeightSwitchContainer.visibility = View.GONE
        } else {
            val units = if (isKg) {
                getString(StringRes.weightUnitKg)
            } else {
                getString(StringRes.weightUnitLbs)
            }

            binding.noWeightFilterText.visibility = View.GONE
            binding.rangeBarContainer.visibility = View.VISIBLE

            binding.rangeBar.setConnectingLineColor(ContextColors.getColor(this, StringIds.rangeBarLine))
            val colour = ContextColors.getColor(this, StringIds.rangeBarThumb)
            binding.rangeBar.setThumbColorNormal(colour)
            binding.rangeBar.setThumbColorPressed(colour)
            binding.rangeBar.setTickHeight(0f)
            // One tick per whole unit, so a range of 60..90 gives 31 ticks, with index 0 = 60 and
            // index 30 = 90.
            binding.rangeBar.setTickCount(weightRange.upper - weightRange.lower + 1)

            binding.secondValueText.text = "${weightRange.lower} $units"
            binding.firstValueText.text = "${weightRange.upper} $units"

            // Indices are turned back into weights by adding the range's lower end. With 60..90,
            // indices 5 and 20 give 65..80, which is sent to the view model.
            binding.rangeBar.setOnRangeBarChangeListener { _, fromIndex, toIndex ->
                val updatedFromValue = weightRange.lower + fromIndex
                val updatedToValue = weightRange.lower + toIndex

                binding.secondValueText.text = "$updatedFromValue $units"
                binding.firstValueText.text = "$updatedToValue $units"

                viewModel.setWeightRange(Range(updatedFromValue, updatedToValue))
            }
            binding.noWeightSwitchContainer.visibility = View.VISIBLE
            binding.toggleSwitch.isChecked = noWeightEnabled
        }
    }

    /**
     * A null range, or one equal to the full baseline, counts as unfiltered. The heading and reset
     * button are hidden, and the thumbs are moved back to both ends only if either one has moved.
     */
    private fun showWeightFilter(currentWeightRange: Range<Int>?, isKg: Boolean, includeNoWeightSessions: Boolean) {
        if (currentWeightRange == null || currentWeightRange == weightRange) {
            binding.resetButtonWeight.visibility = View.GONE
            binding.weightRangeHeadingText.visibility = View.GONE
            weightRange?.let {
                // With a baseline of 60..90, `sliderMax` is 30.
                val sliderMax = it.upper - it.lower
                if (binding.rangeBar.leftIndex > 0 || binding.rangeBar.rightIndex < sliderMax) {
                    binding.rangeBar.setThumbIndices(0, sliderMax)
                }
            }
        } else {
            binding.resetButtonWeight.visibility = View.VISIBLE
            binding.weightRangeHeadingText.visibility = View.VISIBLE
            val units = if (isKg) {
                getString(StringRes.weightUnitKg)
            } else {
                getString(StringRes.weightUnitLbs)
            }

            // A single-value range shows one number, for example "70 kg"; otherwise it shows "65 -
            // 80 kg".
            if (currentWeightRange.lower == currentWeightRange.upper) {
                binding.weightRangeHeadingText.text = "${currentWeightRange.lower.toString()} $units"
            } else {
                binding.weightRangeHeadingText.text = "${currentWeightRange.lower} - ${currentWeightRange.upper} $units"
            }

            // thumbs are only positioned from the filter the first time
            if (!thumbsInitialized) {
                // Relies on `weightRange` already being set by `setWeightRange`. A filter of
                // 65..80 on a 60..90 baseline places the thumbs at 5 and 20.
                binding.rangeBar.setThumbIndices(currentWeightRange.lower - weightRange!!.lower, currentWeightRange.upper - weightRange!!.lower)
            }
        }
        // The switch is synced on every emission, in both branches.
        binding.toggleSwitch.isChecked = includeNoWeightSessions
        thumbsInitialized = true
    }

    private fun createRestRatingView(restRating: RestRating?): RestRatingFilterView {
        return RestRatingFilterView(this, restRating)
    }

    /**
     * Removes the previous chart before adding the new one, so the frame only ever holds one
     * chart.
     */
    fun renderFilteredChart(filteredSessionData: FilteredSessionData, snoreDataType: SnoreDataType) {
        binding.frameContainer.removeAllViews()
        binding.frameContainer.addView(filterChartRenderer.createChart(filteredSessionData, snoreDataType))
    }

    /**
     * Builds the rows in the order the data lists them. Each row's listener captures its own
     * influence, so a state change is reported for that influence.
     */
    private fun bindFilterData(filterData: FilterScreenInitialisationData) {
        if (filterData.remedies.isEmpty()) {
            binding.remediesEmptyText.visibility = View.VISIBLE
        } else {
            filterData.remedies.forEach {
                remedyViews[it] = SleepInfuenceFilterView(this).apply {
                    bindSleepInfluence(it)
                    setSelectionStateListener(object : SleepInfuenceFilterView.SelectionStateListener {
                        override fun onFilterStateChanged(filterState: FilterEnabledState) {
                            viewModel.setRemedyFilter(it, filterState)
                        }
                    })
                }.also {
                    binding.sectionSeven.addView(it)
                }
            }
        }

        if (filterData.factors.isEmpty()) {
            binding.factorsEmptyText.visibility = View.VISIBLE
        } else {
            filterData.factors.forEach {
                factorViews[it] = SleepInfuenceFilterView(this).apply {
                    bindSleepInfluence(it)
                    setSelectionStateListener(object : SleepInfuenceFilterView.SelectionStateListener {
                        override fun onFilterStateChanged(filterState: FilterEnabledState) {
                            viewModel.setFactorFilter(it, filterState)
                        }
                    })
                }.also {
                    binding.sectionTwo.addView(it)
                }
            }
        }

        // Rows are added in this fixed order, followed by a null entry for sessions with no
        // rating.
        val ratingList: List<RestRating?> = listOf(
            RestRating.findByRating(1),
            RestRating.findByRating(2),
            RestRating.findByRating(5),
            RestRating.findByRating(3),
            RestRating.findByRating(4),
            null
        )

        ratingList.forEach { rating ->
            val ratingFilterViewId = rating?.rating ?: 0 // key for sessions without a recorded rating

            // The check listener sends the row's key, so the no-rating row reports 0.
            createRestRatingView(rating).also {
                restRatingViews[ratingFilterViewId] = it

                binding.restRatingLayout.addView(it)
            }.setCheckChangedListener { _, isChecked ->
                viewModel.setRatingFilter(ratingFilterViewId, isChecked)
            }
        }

        // With no rating counts, or only the no-rating key 0, the rating rows are replaced by the
        // blocker, and the header opens the preferences screen.
        if (filterData.restRatingCounts.isEmpty() || (filterData.restRatingCounts.size == 1 && filterData.restRatingCounts.contains(0))) {
            binding.restRatingBlocker.visibility = View.VISIBLE
            binding.restRatingLayout.visibility = View.GONE

            binding.headerText.setOnClickListener {
                val intent = Intent(this, SettingsPreferencesActivity::class.java)
                startActivity(intent)
            }
        } else {
            binding.restRatingBlocker.visibility = View.GONE
            binding.restRatingLayout.visibility = View.VISIBLE
        }

        // Date pickers and the weight baseline are set here, before the `filter` observer's values
        // are applied to them.
        bindDateRange(filterData.dateRange)
        setWeightRange(filterData.weightRange, filterData.weightInKg, filterData.includeNoWeightSessions)
    }

    /**
     * Each section header toggles its own expandable layout. Only the weight section's icon
     * binding also scrolls.
     */
    private fun setupListeners() {
        bindExpansionIcon(binding.remediesExpandableLayout, binding.remediesExpansionIcon)
        binding.sectionSix.setOnClickListener {
            if (binding.remediesExpandableLayout.isExpanded) {
                binding.remediesExpandableLayout.collapse()
            } else {
                binding.remediesExpandableLayout.expand()
            }
        }

        bindExpansionIcon(binding.factorsExpandableLayout, binding.factorsExpansionIcon)
        binding.sectionOne.setOnClickListener {
            if (binding.factorsExpandableLayout.isExpanded) {
                binding.factorsExpandableLayout.collapse()
            } else {
                binding.factorsExpandableLayout.expand()
            }
        }

        bindExpansionIcon(binding.restRatingExpandableLayout, binding.restRatingExpansionIcon)
        binding.sectionNine.setOnClickListener {
            if (binding.restRatingExpandableLayout.isExpanded) {
                binding.restRatingExpandableLayout.collapse()
            } else {
                binding.restRatingExpandableLayout.expand()
            }
        }

        bindExpansionIcon(binding.datesExpandableLayout, binding.datesHeaderExpansionIcon)
        binding.topRow.setOnClickListener {
            if (binding.datesExpandableLayout.isExpanded) {
                binding.datesExpandableLayout.collapse()
            } else {
                binding.datesExpandableLayout.expand()
            }
        }

        // the weight section scrolls to the bottom while it expands
        bindExpansionIcon(binding.weightExpandableLayout, binding.weightHeaderExpansionIcon, true)
        binding.sectionEleven.setOnClickListener {
            if (binding.weightExpandableLayout.isExpanded) {
                binding.weightExpandableLayout.collapse()
            } else {
                binding.weightExpandableLayout.expand()
            }
        }

        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIncludeSessionsWithNoWeight(isChecked)
        }

        binding.resetButtonRemedies.setOnClickListener {
            viewModel.clearRemedyFilter()
        }

        binding.resetButtonFactors.setOnClickListener {
            viewModel.clearFactorFilter()
        }

        binding.resetButtonRestRating.setOnClickListener {
            viewModel.resetRatingFilter()
        }

        binding.resetButtonDates.setOnClickListener {
            viewModel.clearDateFilter()
        }

        // Sends the full baseline range back. `showWeightFilter` treats that as unfiltered and
        // returns the thumbs to both ends.
        binding.resetButtonWeight.setOnClickListener {
            viewModel.setWeightRange(weightRange)
        }

        binding.footerText.setOnClickListener {
            viewModel.resetFilter()
        }

        // Confirm does not finish directly; closing and returning the result happen in the
        // `clearEvent` collector.
        binding.confirmButton.setOnClickListener {
            viewModel.clearFilter()
        }

        // The renderer and adapter are created here, and `showFilteredSessionCount` and
        // `onPageSelected` depend on them.
        filterChartRenderer = ChartFactory(this, get<SessionManager>())
        pagerAdapter = FilterPagerAdapter(this)
        binding.pager.adapter = pagerAdapter
        binding.pageIndicator.setViewPager(binding.pager)
        // Forwards pager changes to the activity's own `onPageSelected`, which updates the title
        // and chart.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@CalendarFilterActivity.onPageSelected(position)
            }
        })

        val behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offset 0 (collapsed) gives 180° and offset 1 (expanded) gives 360°. The blocker
                // fades in with the same offset and is removed at 0 or below.
                binding.bottomSheetArrow.rotation = slideOffset * 180f + 180f
                if (slideOffset > 0f) {
                    binding.viewBlocker.visibility = View.VISIBLE
                    binding.viewBlocker.alpha = slideOffset
                } else {
                    binding.viewBlocker.visibility = View.GONE
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })
        binding.bottomSheetArrow.setOnClickListener {
            // The arrow collapses the sheet only from the expanded state; from any other state it
            // expands it.
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * The binding must exist before anything else. The input filter is stored, then the listeners
     * create the adapter and renderer, and only then are the observers attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsScreenBinding.inflate(layoutInflater)
        binding.root.applyInsetPaddingListener()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadInitialFilter()
        setupListeners()
        configureViewModelObservers()
    }

    override val screen: ScreenAnalytics get() = screenTag

    companion object {
        /**
         * Returns null for a missing intent or extra. API 33 and above uses the typed overload;
         * older versions use the untyped one.
         */
        private fun readParcelableFilter(intent: Intent?, key: String): TrendsFilter? {
            if (intent == null) return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(key, TrendsFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(key)
            }
        }
    }

    /**
     * Always five pages. `getSnoreDataTypeAt` maps positions 0–4 to the chart types and throws for
     * any other position; it is also used by the title and chart code.
     */
    inner class FilterPagerAdapter(fa: FragmentActivity) : PageFragmentAdapter(fa) {
        override fun getItemCount(): Int = 5

        override fun createFragment(position: Int): Fragment = SnoreFilterFragment.newInstance(getSnoreDataTypeAt(position))

        fun getSnoreDataTypeAt(position: Int): SnoreDataType {
            return when(position) {
                0 -> SnoreDataType.SNORE_SCORE
                1 -> SnoreDataType.SNORE_PERCENT
                2 -> SnoreDataType.TIME_IN_BED
                3 -> SnoreDataType.LOUD_PERCENT
                4 -> SnoreDataType.EPIC_PERCENT
                else -> throw IllegalArgumentException("Unknown position: $position")
            }
        }
    }
}
