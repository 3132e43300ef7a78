/*
 * Keeps a draft trends filter and the filter screen's UI state, and rebuilds the UI state whenever
 * the draft or its inputs change. At init, sessions, sleep influences, user weight and the session
 * time setting are grouped and combined with the draft, and TrendsFilterBuilder turns them into a
 * new state on the Default dispatcher. Listener callbacks edit either the draft in filtersState or
 * UI-only fields in uiState such as expansion flags and the date picker. The draft is written back
 * to the data source only in onClose; onDone and onReset just send events.
 */
package com.lanvolio.app.ui.trends2.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels.create
import app.flow.FlowSettings.Companion.stateFlowOf
import app.trends.TrendsDataSource
import app.trends.TrendsFilter
import app.trends.TrendsFilter.FilterKey
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends2.FilterEnabledState
import com.lanvolio.app.ui.trends2.filter.TrendsFilterUiState.DateEdge
import com.lanvolio.app.ui.trends2.filter.TrendsFilterUiState.SectionKey
import com.lanvolio.app.usecase.TrendsFilterBuilder
import kotlin.ranges.ClosedRange as ClosedFloatRange
import kotlin.ranges.rangeTo
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import com.lanvolio.service.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TrendsFilterViewModel(
    private val dataSource: TrendsDataSource,
    sleepInfluenceRepository: SleepInfluenceRepository,
    userDataRepository: UserDataRepository,
    settings: AppSettings,
    private val getData: TrendsFilterBuilder,
) : ViewModel(), TrendsFilterListener {

    /**
     * Filter as stored when the view model was created; it goes to build unchanged next to the
     * draft, since edits only ever replace filtersState.
     */
    private val filters = dataSource.trendsFilter
    private val filtersState = MutableStateFlow(filters)
    private val uiState = MutableStateFlow(TrendsFilterUiState())

    val events = create<FilterAction>()

    val uiStateFlow = uiState.asStateFlow()

    init {
        // Emits the full map once, then re-reads all of it each time the count changes; after a
        // failure it logs, emits an empty map and stops updating.
        val sleepInfluences = flow {
            emit(sleepInfluenceRepository.getAll())
            sleepInfluenceRepository.observeCount().collect {
                emit(sleepInfluenceRepository.getAll())
            }
        }.catch { e ->
            Logger.warnException(e, "TrendsFilterViewModel: sleepInfluences read failed")
            emit(emptyMap())
        }

        val userWeight = userDataRepository.getUserProfileFlow().map { it.weight }
        val settingsTime = settings.stateFlowOf { sessionTimeSetting }
        // Only the first element of the session data pair is used here.
        val sessions = dataSource.sessionData.map { sessionData -> sessionData.first }

        // combine emits nothing until every source has emitted once, so uiState keeps its default
        // until then; each draft edit then rebuilds with the latest inputs.
        combine(
            sessions,
            sleepInfluences,
            userWeight,
            settingsTime,
        ) { sessions, sleepInfluences, userWeight, sessionTimeSetting ->
            Inputs(sessions, sleepInfluences, userWeight, sessionTimeSetting)
        }.let { inputs ->
            combine(inputs, filtersState) { inputs, filters ->
                getData.build(
                    inputs.sessions,
                    inputs.sleepInfluences,
                    inputs.userWeight,
                    inputs.sessionTimeSetting,
                    filters,
                    this.filters
                )
            }
        }
            .onEach { state -> uiState.update { prev -> state.mergeStates(prev) } }
            .launchIn(viewModelScope + Dispatchers.Default)
    }

    // Keeps the section expansion flags and the open date picker of the previous UI state.
    private fun TrendsFilterUiState.mergeStates(prev: TrendsFilterUiState): TrendsFilterUiState {
        return this.copy(
            remedies = remedies.copy(expanded = prev.remedies.isExpanded),
            factors = factors.copy(expanded = prev.factors.isExpanded),
            restRating = restRating.copy(expanded = prev.restRating.isExpanded),
            dates = dates.copy(expanded = prev.dates.isExpanded),
            weight = weight.copy(expanded = prev.weight.isExpanded),
            datePicker = prev.datePicker,
        )
    }

    /**
     * A null map means no remedy filter. Example: with only A set to ON, setting A to OFF leaves
     * {A: OFF}; no value is non-OFF, so remedies becomes null.
     */
    override fun onPreferenceChanged(key: FilterKey.RemedyKey, state: FilterEnabledState) {
        filtersState.update {
            val remedies = (it.remedies ?: emptyMap()).toMutableMap()
            remedies[key] = state
            val anyEnabled = remedies.values.any { value -> value != FilterEnabledState.OFF }
            val newRemedies = if (anyEnabled) remedies else null
            it.copy(remedies = newRemedies)
        }
    }

    override fun onReset() {
        events.send(FilterAction.OpenPreferencesAction)
    }

    override fun onDone() {
        events.send(FilterAction.CloseAction)
    }

    /**
     * Same rule as remedies: a factor map holding only OFF values collapses to null.
     */
    override fun onSectionFilterChanged(key: FilterKey.FactorKey, state: FilterEnabledState) {
        filtersState.update {
            val remedies = (it.factors ?: emptyMap()).toMutableMap()
            remedies[key] = state
            val anyEnabled = remedies.values.any { value -> value != FilterEnabledState.OFF }
            val newRemedies = if (anyEnabled) remedies else null
            it.copy(factors = newRemedies)
        }
    }

    /**
     * Changes only uiState; the draft is untouched, so no rebuild runs.
     */
    override fun onSectionExpanded(section: SectionKey) {
        uiState.update {
            when (section) {
                SectionKey.Remedies -> it.copy(remedies = it.remedies.copy(expanded = !it.remedies.isExpanded))
                SectionKey.Factors  -> it.copy(factors = it.factors.copy(expanded = !it.factors.isExpanded))
                SectionKey.RestRating -> it.copy(restRating = it.restRating.copy(expanded = !it.restRating.isExpanded))
                SectionKey.Dates -> it.copy(dates = it.dates.copy(expanded = !it.dates.isExpanded))
                SectionKey.Weight -> it.copy(weight = it.weight.copy(expanded = !it.weight.isExpanded))
            }
        }
    }

    /**
     * Null restRatings means all six ratings. Example: null, tap 3 gives {0,1,2,4,5}; tap 3 again
     * adds it back, the set equals ALL_RATINGS and becomes null.
     */
    override fun onRatingChanged(rating: Int) {
        filtersState.update {
            val ratings = it.restRatings ?: ALL_RATINGS

            val r = if(rating in ratings) {
                ratings - rating
            } else {
                ratings + rating
            }

            it.copy(restRatings = if(r == ALL_RATINGS) null else r)
        }
    }

    /**
     * A null range clears the weight filter; ints become weights in the current display unit, so
     * 70 with unitKg gives KG(70f).
     */
    override fun onRangeChanged(range: ClosedFloatRange<Int>?) {
        filtersState.update {
            it.copy(weightRange = range?.let { r -> TrendsFilter.WeightRange(r.start.toWeight(), r.endInclusive.toWeight()) } )
        }
    }

    override fun onIncludeChanged(include: Boolean) {
        filtersState.update {
            it.copy(includeNoWeightSessions = include)
        }
    }

    /**
     * Resets the whole draft at once, while onSectionClicked clears one section; neither is saved
     * until onClose.
     */
    override fun onClear() {
        filtersState.update {
            TrendsFilter.CREATOR.default
        }
    }

    override fun onSectionClicked(section: SectionKey) {
        filtersState.update {
            when (section) {
                SectionKey.Remedies -> it.copy(remedies = null)
                SectionKey.Factors -> it.copy(factors = null)
                SectionKey.RestRating -> it.copy(restRatings = null)
                SectionKey.Dates -> it.copy(dateRange = null)
                // Clearing the weight section also sets includeNoWeightSessions back to true.
                SectionKey.Weight -> it.copy(weightRange = null, includeNoWeightSessions = true)
            }
        }
    }

    /**
     * The only place the draft is persisted.
     */
    override fun onClose() {
        dataSource.trendsFilter = filtersState.value
        events.send(FilterAction.CloseAction)
    }

    /**
     * Does nothing while bounds are null. Example: bounds Jan 1–Dec 31, selection Mar 1–Jun 30,
     * edge Start gives min Jan 1, max Jun 30 and initial Mar 1, so the start can't pass the
     * current end.
     */
    override fun onDateEdgeChanged(edge: TrendsFilterUiState.DateEdge) {
        val s = uiState.value.dates

        s.bounds?.let { b ->
            val r = s.selection ?: b

            val start = if (edge == TrendsFilterUiState.DateEdge.Start) b.start else r.start
            val end   = if (edge == TrendsFilterUiState.DateEdge.End) b.endInclusive else r.endInclusive

            val initial = if (edge == TrendsFilterUiState.DateEdge.Start) r.start else r.endInclusive

            // yearRange spans all years of the bounds, while selectableYears spans only the
            // allowed min-to-max window.
            val state = TrendsFilterUiState.DatePicker(
                edge = edge,
                initialMillisUtc = dateToMillis(initial),
                minMillisUtc = dateToMillis(start),
                maxMillisUtc = dateToMillis(end),
                yearRange = b.start.year..b.endInclusive.year,
                selectableYears = start.year..end.year
            )

            uiState.update { it.copy(datePicker = state) }
        }
    }

    override fun onDateSelected(millisUtc: Long) {
        // Ignored when no picker is open.
        val state = uiState.value.datePicker ?: return

        val newDate = millisToDate(millisUtc)

        uiState.value.dates.let { s ->
            s.bounds?.let { b ->
                val r = s.selection ?: b

                val newRange = when (state.edge) {
                    // The new edge is clamped to the other edge so the range never inverts;
                    // picking a start after the end yields a one-day range on the end date.
                    DateEdge.Start -> newDate.coerceAtMost(r.endInclusive)..r.endInclusive
                    DateEdge.End -> r.start..newDate.coerceAtLeast(r.start)
                }

                // The picker closes before the draft changes, so a rebuild cannot bring it back.
                uiState.update {
                    it.copy(datePicker = null)
                }

                // A range equal to the full bounds is stored as null, meaning no date filter.
                filtersState.update { f -> f.copy(dateRange = if(newRange == b) null else newRange) }
            }
        }
    }

    override fun onDismiss() {
        uiState.update {
            it.copy(datePicker = null)
        }
    }

    /**
     * Reads the unit flag from the current UI state at call time, so a unit change affects later
     * conversions only.
     */
    private fun Int.toWeight(): Weight {
        return if (uiStateFlow.value.weight.unitKg) Weight.KG(this.toFloat()) else Weight.LBS(
            this.toFloat()
        )
    }

    companion object {
        /**
         * Uses UTC on both sides so a date survives the round trip: dateToMillis gives midnight
         * UTC, and millisToDate maps any millis in that UTC day back to it.
         */
        fun millisToDate(millisUtc: Long): LocalDate {
            return Instant.ofEpochMilli(millisUtc)
                .atZone(ZoneOffset.UTC).toLocalDate()
        }

        fun dateToMillis(date: LocalDate): Long {
            return date.atStartOfDay(ZoneOffset.UTC)
                .toInstant().toEpochMilli()
        }

        /**
         * Order here has no effect; membership checks and the equality test in onRatingChanged
         * treat it as a set.
         */
        val ALL_RATINGS = setOf(1, 2, 5, 3, 4, 0)
    }

    /**
     * Groups the four non-filter sources so they can be combined with the draft in a second step.
     */
    data class Inputs(
        val sessions: List<Session2>,
        val sleepInfluences: Map<String, SleepInfluence>,
        val userWeight: Weight?,
        val sessionTimeSetting: SessionTimeSetting,
    )
}
