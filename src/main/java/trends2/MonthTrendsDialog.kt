/*
 * Shows one month's sleep trends in a dialog for a chosen trends type, plus the calendar filter
 * that is currently active. newInstance puts the month and type into the arguments. onCreateView
 * reads them and groups that month's sessions by day with the current filter. It then works out
 * averages, extremes and a comparison figure, and passes them to the bind methods that match the
 * type. onActivityCreated then calls bindFilters, which swaps the most-tagged sections for the
 * active filter's tags. Every bind method writes into the binding that onCreateView creates, so
 * none of them may run before it.
 */
package trends2

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.CardItemBinding2
import calendar.CalendarFilterViewModel
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.di.SessionManagerType
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends.filter.CalendarFilterActivity
import com.lanvolio.app.ui.views.TagView
import com.lanvolio.app.util.DensityConverter
import dates.toYearMonth
import app.extensions.toLocalDate
import app.filter.CalendarFilter
import androidx.appcompat.app.AppCompatDialogFragment
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import com.lanvolio.app.R

class MonthTrendsDialog : AppCompatDialogFragment(), DensityConverter {

    /**
     * All session data in this dialog comes from getAllSessions on this manager, which is injected
     * under the SessionManagerType.Trends qualifier.
     */
    private val sessionManager: SessionManager by inject(SessionManagerType.Trends)
    /**
     * Supplies the current CalendarFilter. onCreateView and bindFilters each read it again rather
     * than caching it.
     */
    private val filterStore: CalendarFilterViewModel by inject()
    private val settingsService: AppSettings by inject()
    private val sleepRepository: SleepInfluenceManager by inject()

    /**
     * Set only in onCreateView. Any method that touches it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardItemBinding2

    /**
     * onActivityCreated runs after onCreateView, so binding is already set when bindFilters uses
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindFilters()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardItemBinding2.inflate(layoutInflater, container, false)
        // The transparent background lets the layout's own shape show. The MATCH_PARENT size set
        // here is replaced when onStart runs.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.icon.setOnClickListener { dismiss() }

        // requireArguments throws if the dialog was not built through newInstance. The casts fail
        // if either key is missing.
        val yearMonth = requireArguments().getSerializable(ARG_YEAR_MONTH) as YearMonth
        val type = requireArguments().getSerializable(ARG_TRENDS_TYPE) as TrendsType
        // Keys are days in the month, and values are the sessions that passed the filter on that
        // day.
        val sessionsThisMonth = sessionsInMonthByDay(filterStore.getCurrentCalendarFilter(), yearMonth)

        binding.labelFour.text = yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        if (sessionsThisMonth.isNotEmpty()) {
            // averageMonthlyDuration returns an Int, so each div(60) is integer division. For
            // example, 27000 becomes 450 minutes, which is then shown as 7 hours and 30 minutes.
            val minutes = averageMonthlyDuration(sessionsThisMonth).div(60)
            val hours = minutes.div(60)
            val min = minutes % 60
            val message = resources.getString(R.string.hours_and_minutes)
            binding.labelNine.text = String.format(message, hours, min)
        } else {
            binding.labelNine.text = "-"
        }
        // With no matching days, the content is hidden and the empty layout offers a shortcut to
        // edit the filters.
        if (sessionsThisMonth.isEmpty()) {
            binding.contentLayout.isVisible = false
            binding.emptyLayout.isVisible = true
            binding.editFiltersButton.isVisible = true
            binding.editFiltersButton.setOnClickListener { changeFilters() }
        } else {
            // The count is of distinct days, not sessions, so two sessions on one date count as
            // one night.
            binding.labelSeven.text = resources.getQuantityString(R.plurals.number_of_nights, sessionsThisMonth.entries.size, sessionsThisMonth.entries.size)
            // These score extremes are the default. bindPercentSummary and bindTimeInBedSummary
            // overwrite labelTwo and labelThree, while bindScoreSummary leaves them in place.
            binding.labelTwo.text = maxMonthlyScore(sessionsThisMonth).toString()
            binding.labelThree.text = minMonthlyScore(sessionsThisMonth).toString()
            // When a filter is active, the month is compared with itself under a newly built
            // CalendarFilter(). labelSeven then reads like "12/20 nights".
            if (!filterStore.getCurrentCalendarFilter().isUnfiltered()) {
                binding.dateText.text = getString(R.string.filtered_data_message)
                val unfilteredSessions = sessionsInMonthByDay(CalendarFilter(), yearMonth)
                binding.labelEight.text = getString(R.string.unfiltered_data_title)
                val filteredText = sessionsThisMonth.size.toString() + "/" + resources.getQuantityString(R.plurals.number_of_nights, unfilteredSessions.size, unfilteredSessions.size)
                binding.labelSeven.text = filteredText
                bindSummary(sessionsThisMonth, unfilteredSessions, type)
            } else {
                // This branch only runs when the filter is unfiltered. previousMonth therefore
                // holds that filter, and the comparison is against the month before.
                val previousMonth = filterStore.getCurrentCalendarFilter()
                val previousMonthYear = yearMonth.minusMonths(1)
                val sessionsPreviousMonth = sessionsInMonthByDay(previousMonth, previousMonthYear)
                bindSummary(sessionsThisMonth, sessionsPreviousMonth, type)
            }

            // Remedies and factors are counted over every session in the month, whatever the
            // calendar filter says.
            val remediesTags = getMostCommonRemedies(yearMonth)
            val remedyImage1 = binding.mostTaggedRemedy1
            val remedyImage2 = binding.mostTaggedRemedy2
            val remedyImage3 = binding.mostTaggedRemedy3
            val remedyEmpty = binding.mostTaggedRemedyEmpty
            bindTopInfluences(remediesTags, remedyImage1, remedyImage2, remedyImage3, remedyEmpty)

            val factorTags = getMostCommonFactors(yearMonth)
            val factorImage1 = binding.mostTaggedFactor1
            val factorImage2 = binding.mostTaggedFactor2
            val factorImage3 = binding.mostTaggedFactor3
            val factorEmpty = binding.mostTaggedFactorEmpty
            bindTopInfluences(factorTags, factorImage1, factorImage2, factorImage3, factorEmpty)
        }
        return binding.root
    }

    /**
     * All three slots are hidden first, so a list of one or two items leaves no stale tags behind.
     * Each shown tag uses its icon when one exists and falls back to its abbreviation otherwise.
     * emptyView is only ever made visible here, never hidden.
     */
    fun bindTopInfluences(sleepInfluences: List<SleepInfluence>, image1: TagView, image2: TagView, image3: TagView, emptyView: TextView) {
        image1.isVisible = false
        image2.isVisible = false
        image3.isVisible = false
        if (sleepInfluences.isEmpty()) {
            emptyView.isVisible = true
        } else {
            image1.setIconPadding(0)
            image1.setTextPadding(0)
            sleepInfluences[0].icon?.let {
                image1.setIconDrawable(it.imageResId)
            } ?: run { image1.setTagText(sleepInfluences[0].abbreviation) }
            image1.isVisible = true

            if (sleepInfluences.size > 1) {
                image2.setIconPadding(0)
                image2.setTextPadding(0)
                sleepInfluences[1].icon?.let {
                    image2.setIconDrawable(it.imageResId)
                } ?: run { image2.setTagText(sleepInfluences[1].abbreviation) }
                image2.isVisible = true
            }

            if (sleepInfluences.size > 2) {
                image3.setIconPadding(0)
                image3.setTextPadding(0)
                sleepInfluences[2].icon?.let {
                    image3.setIconDrawable(it.imageResId)
                } ?: run { image3.setTagText(sleepInfluences[2].abbreviation) }
                image3.isVisible = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is the full device screen width from the system resources, minus
        // dialog_padding_margin. Setting the layout in onStart overrides the size chosen in
        // onCreateView.
        val width = Resources.getSystem().displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.dialog_padding_margin)
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Counts every remedy id across the month's sessions and keeps only the ids tied for the
     * highest count. It then takes the first three in string order. For example, counts {a:3, b:3,
     * c:1, d:3} keep a, b and d. With no ids, the forEach body never runs, so max() is not reached
     * and an empty list is looked up.
     */
    fun getMostCommonRemedies(yearMonth: YearMonth): List<SleepInfluence> {
        val sessions = getSessionsForMonth(yearMonth)
        val list = mutableListOf<String>()
        sessions.forEach { session -> list.addAll(session.remedyIds) }
        val occurrences = list.toList().groupingBy { it }.eachCount()

        val map = mutableMapOf<String, Int>()
        occurrences.entries.forEach {
            if (it.value == occurrences.values.max()) map[it.key] = it.value
        }

        val keys = map.keys.toList()

        // Only pick 3 tags
        val sorted = keys.sortedWith { a, b -> compareValues(a, b) }.take(3)
        return sleepRepository.getRemediesById(sorted)
    }

    /**
     * Same counting and tie rule as getMostCommonRemedies, applied to factorIds and resolved
     * through getFactorsById.
     */
    fun getMostCommonFactors(yearMonth: YearMonth): List<SleepInfluence> {
        val sessions = getSessionsForMonth(yearMonth)
        val list = mutableListOf<String>()
        sessions.forEach { session -> list.addAll(session.factorIds) }
        val occurrences = list.toList().groupingBy { it }.eachCount()

        val map = mutableMapOf<String, Int>()
        occurrences.entries.forEach {
            if (it.value == occurrences.values.max()) map[it.key] = it.value
        }

        val keys = map.keys.toList()

        // Only pick 3 tags
        val sorted = keys.sortedWith { a, b -> compareValues(a, b) }.take(3)
        return sleepRepository.getFactorsById(sorted)
    }

    /**
     * Matches sessions on the month of their user-preferred session time, using the same time
     * setting as sessionsInMonthByDay, but applies no calendar filter.
     */
    fun getSessionsForMonth(yearMonth: YearMonth): List<Session2> =
        sessionManager.getAllSessions().filter { it.getUserPreferredSessionTime(settingsService.sessionTimeSetting).toLocalDate().toYearMonth() == yearMonth }

    /**
     * Bind data for month
     */

    fun bindSummary(thisMonthSessions: Map<LocalDate, List<Session2>>, comparisonSessions: Map<LocalDate, List<Session2>>, trendsType: TrendsType) {
        // Score, percent and time-in-bed types each go to their own binder. All three binders
        // assume thisMonthSessions is not empty.
        when (trendsType) {
            TrendsType.SnoreScore -> bindScoreSummary(thisMonthSessions, comparisonSessions)
            TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> bindPercentSummary(trendsType, thisMonthSessions, comparisonSessions)
            TrendsType.TimeInBed -> bindTimeInBedSummary(thisMonthSessions, comparisonSessions)
        }
    }

    /**
     * Sets the subtitle by type, then shows the month's average, maximum and minimum as whole
     * percentages.
     */
    fun bindPercentSummary(trendsType: TrendsType, thisMonthSessions: Map<LocalDate, List<Session2>>, comparisonSessions: Map<LocalDate, List<Session2>>) {
        val title = when (trendsType) {
            TrendsType.SnorePercent -> getString(R.string.snore_free)
            TrendsType.LoudPercent -> getString(R.string.quiet)
            TrendsType.EpicPercent -> getString(R.string.noises_avoided)
            else -> ""
        }
        binding.subtitleText.text = title

        val thisMonthValue = averageMonthlyPercent(trendsType, thisMonthSessions)
        binding.titleText.text = "$thisMonthValue%"

        val max = maxMonthlyPercent(trendsType, thisMonthSessions)
        binding.labelTwo.text = "$max%"

        val min = minMonthlyPercent(trendsType, thisMonthSessions)
        binding.labelThree.text = "$min%"

        // The difference is between two rounded averages, so it is in whole percentage points. A
        // zero difference shows "0%" and leaves the text colour as it was.
        if (comparisonSessions.isEmpty()) {
            binding.durationText.text = "-"
        } else {
            val previous = averageMonthlyPercent(trendsType, comparisonSessions)
            val diff = thisMonthValue - previous
            when {
                diff > 0 -> {
                    binding.durationText.setTextColor(ContextCompat.getColor(requireContext(), R.color.trend_increase))
                    binding.durationText.text = "+$diff%"
                }
                diff < 0 -> {
                    binding.durationText.setTextColor(ContextCompat.getColor(requireContext(), R.color.trend_decrease))
                    binding.durationText.text = "$diff%"
                }
                else -> {
                    binding.durationText.text = "0%"
                }
            }
        }
    }

    /**
     * Shows the rounded average of the per-day score averages, and the signed difference from the
     * comparison month. It does not touch subtitleText, labelTwo or labelThree.
     */
    fun bindScoreSummary(thisMonthSessions: Map<LocalDate, List<Session2>>, comparisonSessions: Map<LocalDate, List<Session2>>) {
        val thisMonthValue = averageMonthlyScore(thisMonthSessions)
        binding.titleText.text = thisMonthValue.toString()
        if (comparisonSessions.isEmpty()) {
            binding.durationText.text = "-"
        } else {
            val previous = averageMonthlyScore(comparisonSessions)
            val diff = thisMonthValue - previous
            when {
                diff > 0 -> {
                    binding.durationText.setTextColor(ContextCompat.getColor(requireContext(), R.color.trend_increase))
                    binding.durationText.text = "+$diff"
                }
                diff < 0 -> {
                    binding.durationText.setTextColor(ContextCompat.getColor(requireContext(), R.color.trend_decrease))
                    binding.durationText.text = diff.toString()
                }
                else -> {
                    binding.durationText.text = "0"
                }
            }
        }
    }

    /**
     * All values here are whole minutes taken from the per-day second totals. Each minute count is
     * split into hours and minutes by integer division.
     */
    fun bindTimeInBedSummary(thisMonthSessions: Map<LocalDate, List<Session2>>, comparisonSessions: Map<LocalDate, List<Session2>>) {
        binding.subtitleText.text = getString(R.string.average_time_in_bed)
        val thisMonthValue = averageMonthlyDuration(thisMonthSessions).div(60)
        val thisMonthFormatted = String.format(resources.getString(R.string.hours_and_minutes), thisMonthValue.div(60), thisMonthValue % 60)
        binding.titleText.text = thisMonthFormatted

        val max = maxMonthlyDuration(thisMonthSessions).div(60)
        binding.labelTwo.text = String.format(resources.getString(R.string.hours_and_minutes), max.div(60), max % 60)

        val min = minMonthlyDuration(thisMonthSessions).div(60)
        binding.labelThree.text = String.format(resources.getString(R.string.hours_and_minutes), min.div(60), min % 60)

        // The sign is added by hand and the absolute value is formatted. A difference of -30
        // minutes therefore shows "-" followed by 0 hours and 30 minutes. Unlike the other
        // binders, this one sets no text colour.
        if (comparisonSessions.isEmpty()) {
            binding.durationText.text = "-"
        } else {
            val previous = averageMonthlyDuration(comparisonSessions).div(60)
            val diff = thisMonthValue - previous
            val diffFormatted = String.format(resources.getString(R.string.hours_and_minutes), diff.absoluteValue.div(60), diff.absoluteValue % 60)
            when {
                diff > 0 -> binding.durationText.text = "+$diffFormatted"
                diff < 0 -> binding.durationText.text = "-$diffFormatted"
                else -> binding.durationText.text = "0"
            }
        }

        // This replaces the average duration that onCreateView put in labelNine with the average
        // score, and relabels labelTen to match.
        val thisMonthSpentTime = averageMonthlyScore(thisMonthSessions)
        binding.labelTen.text = getString(R.string.average_score)
        binding.labelNine.text = thisMonthSpentTime.toString()
    }

    /**
     * Bind date
     */

    fun bindDateRange(dateRange: Range<LocalDate>?) = dateRange?.run {
        binding.dateFilterDetails.isVisible = true
        val style = FormatStyle.SHORT
        val lowerValue = lower.format(DateTimeFormatter.ofLocalizedDate(style))
        val upperValue = upper.format(DateTimeFormatter.ofLocalizedDate(style))
        binding.dateFilterDetails.text = "$lowerValue - $upperValue"
    }

    /**
     * Fills filterImages from initialCount onwards and returns the next free index. Ratings equal
     * to the default set are skipped entirely. The first value that does not fit returns size + 1,
     * which is how bindFilters knows to show the more indicator. For example, with 5 tags, index 4
     * and ratings {1, 2}, rating 1 fills slot 4 and rating 2 returns 6.
     */
    fun bindRestRatings(restRatings: Set<Int>?, filterImages: List<TagView>, initialCount: Int): Int {
        var index = initialCount
        restRatings?.let {
            // If an earlier call already went past the size, the index is returned unchanged, so
            // the overflow signal carries through.
            if (index <= filterImages.size && it != CalendarFilter.getDefaultRestRatings()) {
                it.forEach { value ->
                    if (index < filterImages.size) {
                        val restRating = RestRating.getAll().find { it.rating == value }
                        filterImages[index].isVisible = true
                        filterImages[index].setIconPadding(0)
                        restRating?.let { rating ->
                            filterImages[index].setIconDrawable(rating.iconRes)
                            filterImages[index].setBackgroundResource(rating.bgCircleRes)
                        } ?: filterImages[index].setIconDrawable(R.drawable.ic_drop_size_wet)
                        index += 1
                    } else {
                        index += 1
                        return index
                    }
                }
            }
        }

        return index
    }

    /**
     * Uses the same slot-filling and overflow contract as bindRestRatings. Each pair's Boolean
     * picks includeBg when true and excludeBg when false.
     */
    fun bindInfluenceTags(
        sleepInfluences: List<Pair<SleepInfluence, Boolean>>?,
        filterImages: List<TagView>,
        initialCount: Int,
        excludeBg: Int,
        includeBg: Int
    ): Int {
        var index = initialCount
        sleepInfluences?.let { list ->
            if (index <= filterImages.size) {
                list.forEach { item ->
                    if (index < filterImages.size) {
                        filterImages[index].isVisible = true
                        // Filter tags get 7dp of icon padding, where the most-tagged sections use
                        // 0.
                        filterImages[index].setIconPadding(dpToPx(7).toInt())
                        item.first.icon?.let {
                            filterImages[index].setIconDrawable(it.imageResId)
                        } ?: run { filterImages[index].setTagText(item.first.abbreviation) }

                        val bgResId = if (item.second) includeBg else excludeBg
                        filterImages[index].setBackgroundResource(bgResId)
                        index += 1
                    } else {
                        index += 1
                        return index
                    }
                }
            }
        }

        return index
    }

    /**
     * A range whose ends are equal is shown as a single value, such as "70 kg". Otherwise it reads
     * "60 - 80 kg". A null range does nothing.
     */
    fun bindWeightRange(weightRange: Range<Int>?, weightInKg: Boolean) = weightRange?.run {
        binding.weightFilterDetails.isVisible = true
        val weightValue = getString(if (weightInKg) R.string.kg else R.string.lbs)
        binding.weightFilterDetails.text = when {
            lower == upper -> "${lower.toString()} $weightValue"
            else -> "$lower - $upper $weightValue"
        }
    }

    /**
     * Returns at once when no filter is active, leaving the most-tagged sections as onCreateView
     * bound them.
     */
    fun bindFilters() {
        val currentCalendarFilter = filterStore.getCurrentCalendarFilter()
        if (currentCalendarFilter.isUnfiltered()) {
            return
        }

        binding.editFiltersButton.isVisible = true
        binding.editFiltersButton.setOnClickListener {
            changeFilters()
        }

        // Show the active filter tags in place of the most tagged sections
        binding.mostTaggedRemediesLayout.isVisible = false
        binding.mostTaggedFactorLayout.isVisible = false
        binding.underFactorDivider.isVisible = false
        binding.filterImage.isVisible = true

        // The five tags are shared in a fixed order: remedies first, then factors, then rest
        // ratings. Each call picks up at the index the previous call returned.
        val filterImages = listOf(binding.tagOne, binding.tagTwo, binding.tagThree, binding.tagFour, binding.tagFive)
        var index = 0
        index = bindInfluenceTags(currentCalendarFilter.remedies, filterImages, index, R.drawable.bg_remedy_exclude, R.drawable.bg_remedy_include)
        index = bindInfluenceTags(currentCalendarFilter.factors, filterImages, index, R.drawable.bg_factor_exclude, R.drawable.bg_factor_include)
        index = bindRestRatings(currentCalendarFilter.restRating, filterImages, index)
        // The index only exceeds the tag count when at least one item had no free slot.
        if (index > filterImages.size) {
            binding.filterMoreIndicator.isVisible = true
        }

        bindWeightRange(currentCalendarFilter.weightRange, currentCalendarFilter.weightInKg)
        bindDateRange(currentCalendarFilter.dateRange)
    }

    /**
     * Averaging happens at two levels. Each day's sessions are averaged first, then the days are
     * combined. For example, days at 0.2 and 0.4 give 20 and 40, which average to 30. An empty map
     * averages to NaN, which roundToInt rejects, so callers check for empty first.
     */
    fun averageMonthlyPercent(trendsType: TrendsType, monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { averagePercent(trendsType, it) * 100.0f }.average().roundToInt()

    fun maxMonthlyPercent(trendsType: TrendsType, monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { averagePercent(trendsType, it) * 100.0f }.max().roundToInt()

    fun minMonthlyPercent(trendsType: TrendsType, monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { averagePercent(trendsType, it) * 100.0f }.min().roundToInt()

    /**
     * Each day counts once, however many sessions it holds: a day's detectionScore values are
     * averaged before the days are combined.
     */
    fun averageMonthlyScore(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.averageScore() }.average().roundToInt()

    fun maxMonthlyScore(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.averageScore() }.max().roundToInt()

    fun minMonthlyScore(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.averageScore() }.min().roundToInt()

    /**
     * A day's value is the sum of effectiveDurationSeconds over its sessions. The average is
     * rounded, while the max and min below are truncated with toInt.
     */
    fun averageMonthlyDuration(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.totalDuration() }.average().roundToInt()

    fun maxMonthlyDuration(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.totalDuration() }.max().toInt()

    fun minMonthlyDuration(monthSessionMap: Map<LocalDate, List<Session2>>) =
        monthSessionMap.values.map { it.totalDuration() }.min().toInt()

    /**
     * Closes this dialog and opens CalendarFilterActivity from the hosting activity. A new filter
     * only shows here once the dialog is opened again.
     */
    fun changeFilters() {
        dismiss()
        requireActivity().startActivity(Intent(requireActivity(), CalendarFilterActivity::class.java))
    }

    fun List<Session2>.averageScore() = this.map { it.detectionScore }.average().toFloat()

    /**
     * The categories are cumulative. Snore sums mild, loud and epic, loud sums loud and epic, and
     * epic uses only epic. With mild 0.1, loud 0.05 and epic 0.02, that gives 0.17, 0.07 and 0.02.
     * Any other type counts as 0.
     */
    fun averagePercent(trendsType: TrendsType, sessionsList: List<Session2>) =
        sessionsList.map {
            when (trendsType) {
                TrendsType.SnorePercent -> it.mildPercent + it.loudPercent + it.epicPercent
                TrendsType.LoudPercent -> it.loudPercent + it.epicPercent
                TrendsType.EpicPercent -> it.epicPercent
                else -> 0.0f
            }
        }.average().toFloat()

    fun List<Session2>.totalDuration() = this.map { it.effectiveDurationSeconds }.sum()

    /**
     * Applies the filter first, then buckets the remaining sessions by the date of their
     * user-preferred session time, dropping dates outside yearMonth. Within a day, sessions keep
     * the order in which getAllSessions returned them.
     */
    fun sessionsInMonthByDay(filter: CalendarFilter, yearMonth: YearMonth): Map<LocalDate, List<Session2>> = sessionManager.getAllSessions()
        .filter { filter.matches(it) }
        .fold(mutableMapOf<LocalDate, MutableList<Session2>>()) { acc, next ->
            next.getUserPreferredSessionTime(settingsService.sessionTimeSetting).toLocalDate().run {
                if (toYearMonth() == yearMonth) {
                    if (acc.containsKey(this))
                        acc[this]?.add(next)
                    else acc[this] = mutableListOf(next)
                }
            }
            acc
        }

    companion object {

        private const val ARG_TRENDS_TYPE = "trends_type"
        private const val ARG_YEAR_MONTH = "year_month"

        /**
         * Stores both values as Serializable under the keys that onCreateView reads back.
         */
        fun newInstance(trendsType: TrendsType, yearMonth: YearMonth): MonthTrendsDialog {
            val fragment = MonthTrendsDialog()

            val bundle = Bundle().apply {
                putSerializable(ARG_TRENDS_TYPE, trendsType)
                putSerializable(ARG_YEAR_MONTH, yearMonth)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
