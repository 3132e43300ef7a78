/*
 * Holds the state behind a trends filter screen. It takes the logged sessions from SessionManager
 * and offers the remedies, factors, rest ratings, date range and weight range found in them. It
 * recomputes statistics and chart counts whenever the filter changes. Each setter copies the
 * current CalendarFilter with one change, publishes the copy through filter and calls applyFilter,
 * which refills filteredSessions, publishes averages and extremes to stats, calls updateChartData
 * for chartData and updates hasActiveFilters. The constructor runs computeUnfilteredAverages and
 * then rebuildFilterState, so filter and sessionsResult hold values before any setter that calls
 * requireFilter runs.
 */
package norvovio

import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import calendar.CalendarFilterViewModel
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends2.FilterEnabledState
import com.lanvolio.app.util.ResourceStringProvider
import app.events.EventChannels
import app.filter.AverageValues
import app.filter.CalendarFilter
import app.filter.FilterCounts
import app.filter.FilterScreenInitialisationData
import app.filter.FilteredSessionData
import app.filter.NoneFactor
import app.filter.NoneRemedy
import app.filter.GalvoNia
import org.threeten.bp.LocalDate
import kotlin.math.roundToInt
import app.resources4.StringRes

class TrendsFilterViewModel(val sessionManager: SessionManager, val sleepInfluenceManager: SleepInfluenceManager, val activeFilter: CalendarFilterViewModel, val resourceProvider: ResourceStringProvider, val userDataRepository: UserDataRepository) : ViewModel() {
    val allSessions = sessionManager.allSessions
    /**
     * Starts as the same list as allSessions, so computeUnfilteredAverages and the first
     * rebuildFilterState loop see every session; applyFilter later replaces it with a new list of
     * only the matching sessions.
     */
    var filteredSessions = allSessions
    /**
     * Averages over all sessions, set in computeUnfilteredAverages before the first applyFilter,
     * which copies it into every stats value it publishes.
     */
    lateinit var unfilteredSnoreScore: AverageValues
    /**
     * Becomes true once the include-no-weight option is actually changed, and nothing here sets it
     * back; while it is false, setWeightRange also decides includeNoWeightSessions.
     */
    var weightFilterChanged = false

    private val _sessionsResult = MutableLiveData<FilterScreenInitialisationData?>()
    val sessionsResult: LiveData<FilterScreenInitialisationData?> = _sessionsResult
    private val _filter = MutableLiveData<CalendarFilter>()
    val filter: LiveData<CalendarFilter> = _filter
    private val _stats = MutableLiveData<FilteredSessionData>()
    val stats: LiveData<FilteredSessionData> = _stats
    private val _chartData: MutableLiveData<FilterCounts> = MutableLiveData()
    val chartData: LiveData<FilterCounts> = _chartData
    val clearEvent = EventChannels.create<Unit>()
    /**
     * True when the working filter differs from the filter held by activeFilter; recomputed at the
     * end of every applyFilter.
     */
    val hasActiveFilters = MutableLiveData(false)

    val allRemedies = sleepInfluenceManager.filledRemedies
    val allFactors = sleepInfluenceManager.filledFactors
    /**
     * Filter options found in the sessions; rebuildFilterState only adds to these sets, and
     * updateChartData starts each option's count at zero from them.
     */
    val selectedRemedies = mutableSetOf<SleepInfluence>()
    val selectedFactors = mutableSetOf<SleepInfluence>()
    /**
     * Read once at construction: true unless the profile weight setting is pounds, and it decides
     * whether session weights are compared in whole kilograms or whole pounds.
     */
    val isMetric = userDataRepository.getMergedProfile().weight !is Weight.LBS

    init {
        computeUnfilteredAverages()
        rebuildFilterState()
    }

    /**
     * Hands the working filter to activeFilter when one has been published, then sends Unit on
     * clearEvent either way.
     */
    fun clearFilter() {
        _filter.value?.let {
            activeFilter.setCalendarFilter(it)
        }
        clearEvent.send(Unit)
    }

    /**
     * Throws IllegalArgumentException when no filter has been published yet.
     */
    fun requireFilter() = requireNotNull(filter.value)

    fun clearDateFilter() {
        val calendarFilter: CalendarFilter = requireFilter()
        // A null dateRange means no date restriction, the same value onDateRangeChanged uses for
        // the full range.
        val newFilters = calendarFilter.copy(dateRange = null)
        _filter.value = newFilters
        applyFilter(newFilters)
    }

    fun clearFactorFilter() {
        val calendarFilter: CalendarFilter = requireFilter()
        val newFilters = calendarFilter.copy(factors = null)
        _filter.value = newFilters
        applyFilter(newFilters)
    }

    fun clearRemedyFilter() {
        val calendarFilter: CalendarFilter = requireFilter()
        val newFilters = calendarFilter.copy(remedies = null)
        _filter.value = newFilters
        applyFilter(newFilters)
    }

    fun resetRatingFilter() {
        val calendarFilter: CalendarFilter = requireFilter()
        // Restores the default rating set from CalendarFilter rather than null, unlike the other
        // clear methods.
        val newFilters = calendarFilter.copy(restRating = CalendarFilter.getDefaultRestRatings())
        _filter.value = newFilters
        applyFilter(newFilters)
    }

    fun selectInfluences(
        idList: Set<String>,
        allSleepInfluences: List<SleepInfluence>,
        addNoneRemedy: Boolean = false,
        addNoneFactor: Boolean = false
    ): List<SleepInfluence> {
        // Keeps the order of allSleepInfluences, not of idList, and drops ids that have no
        // matching influence; a none option goes in at index 0, so with both flags set NoneFactor
        // ends up before NoneRemedy.
        val influenceList = mutableListOf<SleepInfluence>().apply {
            addAll(allSleepInfluences.filter { it.id in idList })
            if (addNoneRemedy) {
                add(0, NoneRemedy(resourceProvider.getString(StringRes.none)))
            }
            if (addNoneFactor) {
                add(0, NoneFactor(resourceProvider.getString(StringRes.none)))
            }
        }

        return influenceList
    }

    /**
     *  Updates snoring sessions stats and available filter options.
     */
    fun rebuildFilterState() {
        val allRestRatings = mutableSetOf<Int>()
        // Sentinels: if no session has a weight, the smallest stays at Int.MAX_VALUE and the
        // weight range becomes null.
        var highestSessionWeight = -1
        var smallestSessionWeight = Int.MAX_VALUE

        // Extract sets of unique filter data from all currenlty logged sessions.
        filteredSessions.forEach {
            // A none option is added for every session, even one with remedies, so it is offered
            // whenever at least one session exists.
            selectedRemedies.addAll(selectInfluences(it.remedyIds, allRemedies, addNoneRemedy = true))
            if (it.galvoNiaCount > 0) {
                selectedRemedies.add(GalvoNia())
            }

            selectedFactors.addAll(selectInfluences(it.factorIds, allFactors, addNoneFactor = true))
            allRestRatings.add(it.restRating)

            val sessionWeight = it.getWeight()
            if (sessionWeight != null) {
                // Truncated toward zero, so 70.9 kg counts as 70; sessions weighing 70 and 82 give
                // a range of 70 to 82.
                val weight = if (isMetric) sessionWeight.toKg().value.toInt() else sessionWeight.toLbs().value.toInt()
                if (weight < smallestSessionWeight) {
                    smallestSessionWeight = weight
                }
                if (weight > highestSessionWeight) {
                    highestSessionWeight = weight
                }
            }
        }

        val weightRange = if (smallestSessionWeight < Int.MAX_VALUE) {
            Range(smallestSessionWeight, highestSessionWeight)
        } else {
            null
        }

        // Published before the filter because onDateRangeChanged and setWeightRange compare new
        // ranges with these full ranges; the date span runs from lastSession's start to
        // currentSession's start, each falling back to today.
        _sessionsResult.value = FilterScreenInitialisationData(
            remedies = selectedRemedies,
            factors = selectedFactors,
            restRatingCountMap = allRestRatings,
            dateRange = Range(
                sessionManager.lastSession?.startDateTime ?: LocalDate.now(),
                sessionManager.currentSession?.startDateTime ?: LocalDate.now()
            ),
            weightRange = weightRange,
            weightInKg = isMetric
        )

        val calendarFilter = activeFilter.getCurrentCalendarFilter()
        // Starts from the filter held by activeFilter but forces its weight unit to match the
        // profile, the same unit used for weightRange above.
        val weightModifiedFilter = calendarFilter.copy(weightInKg = isMetric)
        _filter.value = weightModifiedFilter
        applyFilter(weightModifiedFilter)
    }

    /**
     * Sums over allSessions but divides by filteredSessions.size; it is called from init while
     * both names refer to the same list. With no sessions every average is zero, so nothing is
     * divided by zero.
     */
    fun computeUnfilteredAverages() {
        var snoreScoreTotal = 0f
        var epicPercentageTotal = 0f
        var snoringPercentageTotal = 0f
        var totalDuration = 0L
        var sessionMildTotal = 0f
        var sessionLoudTotal = 0f

        for (s in allSessions) {
            snoreScoreTotal += s.getDetectionScore()
            sessionMildTotal += s.mildPercent
            sessionLoudTotal += s.loudPercent
            epicPercentageTotal += s.epicPercent
            snoringPercentageTotal += s.getSnoringPercent()
            totalDuration += s.getEffectiveDurationSeconds()
        }

        // Float totals give plain means, while snoring percent is rounded and duration uses Long
        // division, e.g. durations of 100 and 101 seconds average 100.
        unfilteredSnoreScore = if (allSessions.isEmpty()) AverageValues(0f, 0f, 0f, 0f, 0, 0) else AverageValues(
            snoreScoreTotal / filteredSessions.size,
            sessionMildTotal / filteredSessions.size,
            sessionLoudTotal / filteredSessions.size,
            epicPercentageTotal / filteredSessions.size,
            (snoringPercentageTotal / filteredSessions.size).roundToInt(),
            totalDuration / filteredSessions.size,
        )
    }

    /**
     * Receives both dates as parts from a picker, and isStartDateChange says which end moved;
     * LocalDate.of throws DateTimeException for an impossible day or month.
     */
    fun onDateRangeChanged(isStartDateChange: Boolean, startYear: Int, startMonth: Int, startDay: Int, endYear: Int, endMonth: Int, endDay: Int) {
        var newStartDate = LocalDate.of(startYear, startMonth, startDay)
        var newEndDate = LocalDate.of(endYear, endMonth, endDay)

        if (isStartDateChange) {
            // A pick equal to the current lower bound changes nothing; a start after the end is
            // pulled back to it, e.g. start day 20 with end day 15 of one month gives a one-day
            // range on day 15.
            if (newStartDate == filter.value?.dateRange?.lower) {
                return
            } else if (newStartDate.isAfter(newEndDate)) {
                newStartDate = newEndDate // prevent start date exceeding end date
            }
        } else if (!isStartDateChange) {
            // Mirrors the start case: an unchanged end returns early, and an end before the start
            // is moved up to the start.
            if (newEndDate == filter.value?.dateRange?.upper) {
                return
            } else if (newEndDate.isBefore(newStartDate)) {
                newEndDate = newStartDate // prevent end date preceding start date
            }
        }

        val newRange = Range(newStartDate, newEndDate)
        val calendarFilter = requireFilter()
        // Range equality compares both bounds, so only the exact full span from sessionsResult
        // collapses to null.
        val newFilter = if (newRange == sessionsResult.value?.dateRange) {
            // if the date range otherwise resolves to the full set of results, set it to null
            calendarFilter.copy(dateRange = null)
        } else {
            calendarFilter.copy(dateRange = newRange)
        }

        _filter.value = newFilter
        applyFilter(newFilter)

    }

    fun setFactorFilter(factor: SleepInfluence, filterEnabledState: FilterEnabledState) {
        filter.value?.run {
            // Drops any existing entry for this factor, then re-adds it as include (true) or
            // exclude (false); any other state leaves it removed, and an empty list is stored as
            // null, meaning no factor restriction.
            val newFactorList: MutableList<Pair<SleepInfluence, Boolean>> = factors?.filter { it.first != factor }?.toMutableList() ?: mutableListOf()

            when(filterEnabledState) {
                FilterEnabledState.INCLUDE -> newFactorList.add(Pair(factor, true))
                FilterEnabledState.EXCLUDE -> newFactorList.add(Pair(factor, false))
                else -> Unit
            }

            val calendarFilter: CalendarFilter = requireFilter()
            val newFilters = calendarFilter.copy(factors = newFactorList.ifEmpty { null })
            _filter.value = newFilters
            applyFilter(newFilters)
        }
    }

    fun setRemedyFilter(remedy: SleepInfluence, filterEnabledState: FilterEnabledState) {
        filter.value?.run {
           // Follows the same rules as setFactorFilter, applied to remedies.
           val newRemedyList:  MutableList<Pair<SleepInfluence, Boolean>> = remedies?.filter { it.first != remedy }?.toMutableList() ?: mutableListOf()

            when(filterEnabledState) {
                FilterEnabledState.INCLUDE -> newRemedyList.add(Pair(remedy, true))
                FilterEnabledState.EXCLUDE -> newRemedyList.add(Pair(remedy, false))
                else -> Unit
            }

            val calendarFilter: CalendarFilter = requireFilter()
            val newFilters = calendarFilter.copy(remedies = newRemedyList.ifEmpty { null })
            _filter.value = newFilters
            applyFilter(newFilters)
        }
    }

    fun setRatingFilter(rating: Int, enabled: Boolean) {
        val restRatings = requireFilter().restRating.toMutableSet()
        // Returns early when the rating is already in the wanted state, e.g. enabling 3 when 3 is
        // already selected, so no filter pass runs.
        if (restRatings.contains(rating) == enabled) {
            return
        }

        if (enabled) {
            restRatings.add(rating)
        } else {
            restRatings.remove(rating)
        }

        val newFilter = requireFilter().copy(restRating = restRatings)
        _filter.value = newFilter
        applyFilter(newFilter)
    }

    /**
     * Counts, for each option, how many filtered sessions carry it. Every remedy or factor of a
     * filtered session must already be a key taken from selectedRemedies or selectedFactors,
     * because getValue throws for a missing key.
     */
    fun updateChartData(calendarFilter: CalendarFilter) {
        val normalisedRemedies = mutableMapOf<SleepInfluence, Int>()
        val normalisedFactors = mutableMapOf<SleepInfluence, Int>()
        val normalisedRestRatings = hashMapOf<Int, Int>()
        val galvoNia = GalvoNia()

        var noneRemedy: SleepInfluence? = null
        var noneFactor: SleepInfluence? = null

        // Initialise counts

        selectedRemedies.forEach {
            // Keeps the very instance held in the set so the none count is stored under that same
            // key.
            if (it is NoneRemedy) {
                noneRemedy = it
            }
            normalisedRemedies[it] = 0
        }

        selectedFactors.forEach {
            if (it is NoneFactor) {
                noneFactor = it
            }
            normalisedFactors[it] = 0
        }

        var highestSessionWeight = -1
        var smallestSessionWeight = Int.MAX_VALUE

        // Group the remedies and factors that exist in the data set, along with their counts.
        filteredSessions.forEach {
            val sessionRemedies = selectInfluences(it.remedyIds, allRemedies)
            val sessionFactors = selectInfluences(it.factorIds, allFactors)


            // A session with no remedies counts toward the none option, but only when
            // rebuildFilterState collected one.
            if (sessionRemedies.isEmpty() && noneRemedy != null) {
                normalisedRemedies[noneRemedy] = normalisedRemedies.getValue(noneRemedy) + 1
            }

            for (si in sessionRemedies) {
                normalisedRemedies[si] = normalisedRemedies.getValue(si) + 1
            }

            if (sessionFactors.isEmpty() && noneFactor != null) {
                normalisedFactors[noneFactor] = normalisedFactors.getValue(noneFactor) + 1
            }

            for (si in sessionFactors) {
                normalisedFactors[si] = normalisedFactors.getValue(si) + 1
            }

            // Counted only when a GalvoNia option was collected by rebuildFilterState.
            if (it.galvoNiaCount > 0 && normalisedRemedies.containsKey(galvoNia)) {
                normalisedRemedies[galvoNia] = normalisedRemedies.getValue(galvoNia) + 1
            }

            // Ratings get entries only when they occur in filtered sessions; unlike remedies and
            // factors, they are not pre-filled with zero.
            val currentRatingCount = normalisedRestRatings[it.restRating] ?: 0
            normalisedRestRatings[it.restRating] = currentRatingCount + 1

            val sessionWeight = it.getWeight()
            if (sessionWeight != null) {
                val weight = if (isMetric) sessionWeight.toKg().value.toInt() else sessionWeight.toLbs().value.toInt()
                if (weight < smallestSessionWeight) {
                    smallestSessionWeight = weight
                }
                if (weight > highestSessionWeight) {
                    highestSessionWeight = weight
                }
            }
        }

        // Excluded factors and remedies are counted against every filtered session.
        calendarFilter.factors?.filter {
            !it.second
        }?.forEach {
            // The loop's count is replaced by the session total, e.g. with 5 filtered sessions an
            // excluded factor shows 5.
            normalisedFactors[it.first] = filteredSessions.size
        }

        calendarFilter.remedies?.filter {
            !it.second
        }?.forEach {
            normalisedRemedies[it.first] = filteredSessions.size
        }

        _chartData.value = FilterCounts(
            remedies = normalisedRemedies,
            factors  = normalisedFactors,
            restRatingCountMap = normalisedRestRatings
        )
    }

    /**
     * Builds a default filter that keeps only the profile weight unit; it can differ from
     * activeFilter's filter, leaving hasActiveFilters true.
     */
    fun resetFilter() {
        val calendarFilter = CalendarFilter(weightInKg = isMetric)
        _filter.value = calendarFilter
        applyFilter(calendarFilter)
    }

    fun setIncludeSessionsWithNoWeight(includeSessionsWithNoWeight: Boolean) {
        filter.value?.run {
            // Does nothing when the value is unchanged or no filter exists; otherwise it sets
            // weightFilterChanged so later weight range changes keep this choice.
            if (includeNoWeightSessions != includeSessionsWithNoWeight) {
                weightFilterChanged = true
                val updatedFilter = copy(includeNoWeightSessions = includeSessionsWithNoWeight).also {
                    _filter.value = it
                }
                applyFilter(updatedFilter)
            }
        }
    }

    /**
     *  Takes in a calendar filter (built within this ViewModel) and filters the session
     *  data as per the selected options.
     */
    fun applyFilter(updatedFilter: CalendarFilter) {
        // A new list on each pass, so a list handed out earlier keeps its old contents.
        filteredSessions = mutableListOf()

        var snoreScoreTotal = 0f
        var epicPercentageTotal = 0f
        var snoringPercentageTotal = 0f
        var totalDuration = 0L
        var sessionMildTotal = 0f
        var sessionLoudTotal = 0f

        var snoreScoreMax = 0f
        // Minimums start high so the first match replaces them: Float.MAX_VALUE for scores, 1.0
        // for the snored fraction, loud and epic values, and Long.MAX_VALUE for durations.
        var snoreScoreMin = Float.MAX_VALUE

        var sessionSnoredFractionMax = 0f
        var sessionSnoredFractionMin = 1.0f

        var sessionLoudMax = 0f
        var sessionLoudMin = 1.0f

        var snoringEpicMax = 0f
        var snoringEpicMin = 1.0f

        var durationMax = 0L
        var durationMin = Long.MAX_VALUE


        allSessions.forEach {
            if (updatedFilter.matches(it)) {
                filteredSessions.add(it)

                snoreScoreTotal += it.getDetectionScore()
                sessionMildTotal += it.mildPercent
                sessionLoudTotal += it.loudPercent

                epicPercentageTotal += it.epicPercent
                // Stored as a percent, e.g. a snoring percent of 45 adds 45.
                snoringPercentageTotal += it.getSnoringPercent()

                totalDuration += it.getEffectiveDurationSeconds()

                // Track the min and max of each value across the matching sessions
                snoreScoreMax = maxOf(it.getDetectionScore(), snoreScoreMax)
                snoreScoreMin = minOf(it.getDetectionScore(), snoreScoreMin)

                // Snoring percent is divided by 100 for the extremes, so 45 becomes 0.45.
                sessionSnoredFractionMax = maxOf(it.getSnoringPercent() / 100f, sessionSnoredFractionMax)
                sessionSnoredFractionMin = minOf(it.getSnoringPercent() / 100f, sessionSnoredFractionMin)

                sessionLoudMax = maxOf(it.loudPercent, sessionLoudMax)
                sessionLoudMin = minOf(it.loudPercent, sessionLoudMin)

                snoringEpicMax = maxOf(it.epicPercent, snoringEpicMax)
                snoringEpicMin = minOf(it.epicPercent, snoringEpicMin)

                durationMax = maxOf(it.getEffectiveDurationSeconds(), durationMax)
                durationMin = minOf(it.getEffectiveDurationSeconds(), durationMin)
            }
        }

        filteredSessions.let {
            if (it.size > 0) {
                // Snoring percent is averaged and rounded with roundToInt, e.g. 45 and 50 give
                // 47.5, which rounds to 48.
                val averages = AverageValues(
                    snoreScoreTotal / filteredSessions.size,
                    sessionMildTotal / filteredSessions.size,
                    sessionLoudTotal / filteredSessions.size,
                    epicPercentageTotal / filteredSessions.size,
                    (snoringPercentageTotal / filteredSessions.size).roundToInt(),
                    totalDuration / filteredSessions.size,
                )

                _stats.value = FilteredSessionData(
                    numSessions = filteredSessions.size,
                    totalSessions = allSessions.size,
                    filteredSnoreScore = averages,
                    unfilteredSnoreScore = unfilteredSnoreScore,

                    maxSnoreScore = snoreScoreMax,
                    minSnoreScore = snoreScoreMin,

                    maxSnorePecent = sessionSnoredFractionMax,
                    minSnorePercent = sessionSnoredFractionMin,

                    maxLoudPercent = sessionLoudMax,
                    minLoudPercent = sessionLoudMin,

                    maxEpicPercent = snoringEpicMax,
                    minEpicPercent = snoringEpicMin,

                    longestTimeInBed = durationMax,
                    shortestTimeInBed = durationMin,
                )
            } else {
                // No sessions matched the filter, so set all values to zero
                val zeroSnoreScore = AverageValues(0f, 0f, 0f, 0f, 0, 0)

                // Keeps totalSessions and unfilteredSnoreScore real while every filtered value,
                // count and extreme is zero.
                _stats.value = FilteredSessionData(
                    0,
                    allSessions.size,
                    zeroSnoreScore,
                    unfilteredSnoreScore,

                    0f,
                    0f,

                    0f,
                    0f,

                    0f,
                    0f,

                    0f,
                    0f,

                    0L,
                    0L
                )
            }
        }

        // Runs after stats so the chart counts read the filteredSessions just built.
        updateChartData(updatedFilter)
        hasActiveFilters.value = updatedFilter != activeFilter.getCurrentCalendarFilter()
    }

    fun setWeightRange(weightRange: Range<Int>?) {
        // Returns without a filter pass when the range is unchanged.
        if (filter.value?.weightRange != weightRange) {
            val calendarFilter = requireFilter()
            // Choosing the full session range stores null. Until the no-weight option has been
            // changed, the full range also includes sessions without weight and any narrower range
            // excludes them; after a change, that choice is kept.
            val updatedFilter = if (weightRange == sessionsResult.value?.weightRange) {
                // When the slider is set to the max value, we still want to include sessions that have no weight
                if (weightFilterChanged) {
                    calendarFilter.copy(weightRange = null)
                } else {
                    calendarFilter.copy(weightRange = null, includeNoWeightSessions = true)
                }
            } else {
                if (weightFilterChanged) {
                    calendarFilter.copy(weightRange = weightRange)
                } else {
                    calendarFilter.copy(weightRange = weightRange, includeNoWeightSessions = false)
                }
            }.also {
                _filter.value = it
            }

            applyFilter(updatedFilter)
        }
    }
}
