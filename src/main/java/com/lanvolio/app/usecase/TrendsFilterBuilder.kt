/*
 * Turns a list of sessions, the known sleep influences, the user's weight setting and two filters
 * (the draft being edited and the one already applied) into the UI state of a trends filter
 * screen. build first counts how many sessions the draft matches, then asks one helper per section
 * (remedies, factors, rest ratings, dates, weight) for its rows, and finally compares the draft
 * against the applied filter and against the default. Per-row counts are taken against a copy of
 * the draft with that row's own criterion cleared or set OFF, so each count reflects only the
 * other filters. Remedy and factor rows share buildFilterOption, and companion helpers supply the
 * session predicate and the function that writes a state into a filter copy. No state is kept
 * between calls; every section is derived fresh from the arguments.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceType
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends2.FilterEnabledState
import com.lanvolio.app.ui.trends2.filter.TrendsFilterUiState
import com.lanvolio.app.ui.trends2.filter.TrendsFilterUiState.FilterSection
import com.lanvolio.app.ui.trends2.filter.TrendsFilterUiState.TagRow
import app.ext.toLabel
import app.extensions.toLocalDate
import bm.Destination
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.ofString
import app.trends.TrendsFilter
import app.trends.TrendsFilter.FilterKey
import app.trends.TrendsFilter.FilterKey.FactorKey
import app.trends.TrendsFilter.FilterKey.RemedyKey
import kotlin.math.ceil
import kotlin.math.floor
import org.threeten.bp.LocalDate

class TrendsFilterBuilder {

    // region builder implementations

    fun build(
        sessions: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        userWeight: Weight?,
        sessionTimeSetting: SessionTimeSetting,
        draft: TrendsFilter,
        applied: TrendsFilter,
    ): TrendsFilterUiState {
        // A missing weight setting counts as kilograms, so display units fall back to kg.
        val unitKg = if (userWeight == null || userWeight is Weight.KG) true else false

        // matches + total for the coverage summary
        val matches = sessions.count { draft.matchesSession(it, sessionTimeSetting) }
        // Coverage pairs the draft's match count with the total; with 30 sessions of which 12 pass
        // the draft, it becomes Coverage(12, 30).
        val coverage = TrendsFilterUiState.Coverage(matches, sessions.size)

        val remediesSection: TrendsFilterUiState.FilterSection.RemediesSection =
            buildRemedySection(
                sessions,
                sleepInfluences,
                draft,
                sessionTimeSetting,
            )

        val factorsSection: TrendsFilterUiState.FilterSection.FactorsSection =
            buildFactorSection(
                sessions,
                sleepInfluences,
                draft,
                sessionTimeSetting,
            )

        val restRatingSection: TrendsFilterUiState.FilterSection.RestRatingSection =
            buildSleepInfluenceSection(
                sessions,
                draft,
                sessionTimeSetting,
            )

        val timeSection: TrendsFilterUiState.FilterSection.DatesSection =
            buildTimeSection(sessions, draft, sessionTimeSetting)

        val weightSection: TrendsFilterUiState.FilterSection.WeightSection =
            buildWeightSection(sessions, draft, unitKg)

        // Computes whether the draft differs from the applied baseline (dirty check).
        val isDirty = draft != applied
        // Resettable compares against the default filter, not the applied one, so a filter that
        // was applied and left unchanged can still be reset.
        val isResettable = !draft.isDefault
        return TrendsFilterUiState(
            coverage,
            remediesSection,
            factorsSection,
            restRatingSection,
            timeSection,
            weightSection,
            isDirty,
            isResettable,
        )
    }

    fun buildSleepInfluenceSection(
        sessions: List<Session2>,
        draft: TrendsFilter,
        sessionTimeSetting: SessionTimeSetting,
    ): FilterSection.RestRatingSection {
        // Sessions that pass every other part of the draft; the rest-rating criterion is removed
        // so each rating row's count does not depend on which ratings are currently ticked.
        val up =
            sessions.filter {
                draft.copy(restRatings = null).matchesSession(it, sessionTimeSetting)
            }
        val items =
            RestRating.getAll()
                .map { r ->
                    val count = up.count { it.restRating == r.rating }
                    // A null rating set means no rating restriction, so every row, including the
                    // none row below, shows as selected.
                    val selected = draft.restRatings?.contains(r.rating) ?: true
                    TrendsFilterUiState.RestRatingRow(
                        rating = r.rating,
                        iconResId = r.iconRes,
                        backgroundResId = r.bgCircleRes,
                        titleResId = r.titleRes,
                        selected = selected,
                        matchingCount = count,
                    )
                }
        // Rating 0 is used for sessions without a rest rating; the none row is built by hand
        // because RestRating.getAll() supplies only the rated entries' resources.
        val noneSelected = draft.restRatings?.contains(0) ?: true
        val noneMatches = up.count { it.restRating == 0 }
        val noneRow =
            TrendsFilterUiState.RestRatingRow(
                rating = 0,
                iconResId = DrawableIds.restRatingNone,
                backgroundResId = 0,
                titleResId = StringRes.restRatingNone,
                selected = noneSelected,
                matchingCount = noneMatches,
            )
        // The none row always comes last, after the ratings in getAll() order.
        val final = items + noneRow
        // the hint is shown when no session carries a rest rating at all
        val noDataHint = if (sessions.none { it.restRating != 0 }) ofResource(StringRes.noRestRatings) else null
        // The section is resettable only while the draft holds an explicit rating set, even if
        // that set contains every rating.
        return TrendsFilterUiState.FilterSection.RestRatingSection(
            resettable = draft.restRatings != null,
            items = final,
            noDataHint = noDataHint,
        )
    }

    /**
     * Builds one remedy or factor row: its current state comes from the draft's map for the key's
     * kind, and its count comes from the draft with this key forced OFF through pluck. matches
     * restricts the count to sessions that carry the option, such as having a given remedy id.
     */
    fun <K : FilterKey> buildFilterOption(
        sessions: List<Session2>,
        draft: TrendsFilter,
        sessionTimeSetting: SessionTimeSetting,
        key: K,
        icon: Destination,
        name: TextRef,
        matches: (Session2) -> Boolean,
        pluck: (TrendsFilter, FilterEnabledState) -> TrendsFilter,
    ): TagRow<K> {
        val state =
            when (key) {
                is RemedyKey -> {
                    // A null map or an absent key both read as OFF.
                    draft.remedies?.get(key) ?: FilterEnabledState.OFF
                }

                is FactorKey -> {
                    draft.factors?.get(key) ?: FilterEnabledState.OFF
                }
            }
        // count the sessions that would match if this option were switched off
        val trialDraft = pluck(draft, FilterEnabledState.OFF)
        // Example: if the draft has remedy A ON and the row is A, the count is the sessions that
        // pass the draft with A OFF and also contain A, so it does not fall to zero or collapse
        // just because A itself is selected.
        val matchCount =
            sessions.count { session ->
                trialDraft.matchesSession(session, sessionTimeSetting) && matches(session)
            }

        return TagRow(
            key,
            icon,
            name,
            state,
            matchCount,
        )
    }

    fun buildRemedySection(
        sessions: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        draft: TrendsFilter,
        sessionTimeSetting: SessionTimeSetting,
    ): FilterSection.RemediesSection {
        // Ids of every remedy used by at least one session; influences that no session uses get no
        // row.
        val remedyFactorRows = sessions.flatMapTo(LinkedHashSet<String>()) { it.remedyIds }
        val remedyFilters =
            with(sleepInfluences.values) {
                // Row order follows the iteration order of sleepInfluences.values, not the order
                // ids appear in sessions; influences with a null id are dropped by the mapNotNull
                // below.
                asSequence()
                    .filter { influence ->
                        influence.type == SleepInfluenceType.REMEDY.type &&
                            influence.id in remedyFactorRows
                    }
                    .mapNotNull { influence ->
                        val remedyId = influence.id ?: return@mapNotNull null
                        val key: RemedyKey = RemedyKey.TaggedRemedyKey(remedyId)
                        val remedyLabel = influence.toLabel()
                        // The trailing lambda is the pluck argument: it writes a state for this
                        // key into a copy of the given filter.
                        buildFilterOption(
                            sessions,
                            draft,
                            sessionTimeSetting,
                            key,
                            remedyLabel,
                            ofString(influence.title ?: ""),
                            hasRemedy(remedyId),
                        ) { draft, st ->
                            withRemedyState(key, draft, st)
                        }
                    }
                    .toList()
            }
        // The None row counts sessions with an empty remedy list.
        val noneRemedyOption =
            buildFilterOption(
                sessions,
                draft,
                sessionTimeSetting,
                RemedyKey.NoneRemedyKey,
                Destination.Resource(DrawableIds.noneOption),
                ofResource(StringRes.none),
                hasNoRemedies(),
            ) { draft, st ->
                withNoRemedyState(draft, st)
            }
        // The GalvoNia row appears only when at least one session has a GalvoNia count above zero.
        val galvoNiaRemedyOption =
            with(sessions.any { it.galvoNiaCount > 0 }) {
                // this is the Boolean from any(), the receiver of with.
                if (this) {
                    buildFilterOption(
                        sessions,
                        draft,
                        sessionTimeSetting,
                        RemedyKey.GalvoNiaRemedyKey,
                        Destination.Resource(DrawableIds.galvoNia),
                        ofString("GalvoNia"),
                        hasGalvoNia(),
                    ) { draft, st ->
                        withGalvoNiaState(draft, st)
                    }
                } else {
                    null
                }
            }
        // Fixed order is None first, then GalvoNia if present, then the tagged remedies.
        val options = listOfNotNull(noneRemedyOption, galvoNiaRemedyOption)
        val orderedItems = options + remedyFilters

        // A null or all-OFF remedy map is treated as nothing to reset.
        return FilterSection.RemediesSection(
            resettable = !draft.remedies.isAllOff(),
            items = orderedItems,
            emptyHint = if (remedyFilters.isEmpty() && draft.remedies.isAllOff()) ofResource(StringRes.noRemedies) else null,
        )
    }

    /**
     * Same shape as buildRemedySection but over factorIds and FACTOR influences, with no GalvoNia
     * row; None is always first.
     */
    fun buildFactorSection(
        sessions: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        draft: TrendsFilter,
        sessionTimeSetting: SessionTimeSetting,
    ): FilterSection.FactorsSection {
        // Despite its name, this set holds factor ids used by at least one session.
        val remedyFactorRows = sessions.flatMapTo(LinkedHashSet<String>()) { it.factorIds }
        val factorOptions =
            with(sleepInfluences.values) {
                asSequence()
                    .filter { influence ->
                        influence.type == SleepInfluenceType.FACTOR.type &&
                            influence.id in remedyFactorRows
                    }
                    .mapNotNull { influence ->
                        val factorId = influence.id ?: return@mapNotNull null
                        val key: FactorKey = FactorKey.TaggedFactorKey(factorId)
                        val factorLabel = influence.toLabel()
                        buildFilterOption(
                            sessions,
                            draft,
                            sessionTimeSetting,
                            key,
                            factorLabel,
                            ofString(influence.title ?: ""),
                            hasFactor(factorId),
                        ) { draft, st ->
                            withFactorState(key, draft, st)
                        }
                    }
                    .toList()
            }
        val option =
            buildFilterOption(
                sessions,
                draft,
                sessionTimeSetting,
                FactorKey.NoneFactorKey,
                Destination.Resource(DrawableIds.noneOption),
                ofResource(StringRes.none),
                hasNoFactors(),
            ) { draft, st ->
                withNoFactorState(draft, st)
            }

        val orderedItems = listOf(option) + factorOptions

        // Reset and hint rules mirror the remedy section, using the factors map.
        return FilterSection.FactorsSection(
            resettable = !draft.factors.isAllOff(),
            items = orderedItems,
            emptyHint = if (factorOptions.isEmpty() && draft.factors.isAllOff()) ofResource(StringRes.noFactors) else null,
        )
    }

    /**
     * Date bounds come from each session's preferred time under sessionTimeSetting, reduced to a
     * calendar date.
     */
    fun buildTimeSection(
        sessions: List<Session2>,
        draft: TrendsFilter,
        sessionTimeSetting: SessionTimeSetting,
    ): FilterSection.DatesSection {
        // date min/max based on the stored dates (not time-of-day)
        val list = sessions.map { it.getUserPreferredSessionTime(sessionTimeSetting).toLocalDate() }
        // With no sessions there are no bounds; otherwise the range runs from the earliest to the
        // latest date, which can be a single day.
        val dateBounds: ClosedRange<LocalDate>? =
            if (list.isEmpty()) {
                null
            } else {
                list.min().rangeTo(list.max())
            }

        // Without a saved range the selection spans the full bounds, and the section is resettable
        // only while a saved range exists.
        return FilterSection.DatesSection(
            resettable = draft.dateRange != null,
            bounds = dateBounds,
            selection = draft.dateRange ?: dateBounds,
        )
    }

    /**
     * Produces the weight slider; it returns early with a hint and no bounds when there is nothing
     * to span.
     */
    fun buildWeightSection(
        sessions: List<Session2>,
        draft: TrendsFilter,
        unitKg: Boolean,
    ): FilterSection.WeightSection {
        // Weights are converted to the display unit before comparing; sessions without a weight
        // are skipped.
        val merged =
            sessions
                .mapNotNull { s -> s.weight?.let { if (unitKg) it.toKg().value else it.toLbs().value } }
        val _includeNoWeightSessions = draft.includeNoWeightSessions
        // Two cases get no slider: no weights at all, or every weight equal (for example all
        // 70.0), since a range with identical ends cannot be dragged.
        val noDataSectionInfo =
            if (merged.isEmpty()) {
                TrendsFilterUiState.FilterSection.WeightSection(
                    resettable = (draft.weightRange != null) or !_includeNoWeightSessions,
                    bounds = null,
                    selection = null,
                    unitKg = unitKg,
                    includeNoWeightSessions = _includeNoWeightSessions,
                    noDataHint = ofResource(StringRes.noWeightData),
                )
            } else if (merged.min() == merged.max()) {
                TrendsFilterUiState.FilterSection.WeightSection(
                    resettable = (draft.weightRange != null) or !_includeNoWeightSessions,
                    bounds = null,
                    selection = null,
                    unitKg = unitKg,
                    includeNoWeightSessions = _includeNoWeightSessions,
                    noDataHint = ofResource(StringRes.sameWeight),
                )
            } else {
                null
            }
        if (noDataSectionInfo != null) return noDataSectionInfo

        // Local round always floors, unlike conventional rounding, so bounds never sit above the
        // lowest weight.
        fun Number.round(): Int = floor(this.toDouble()).toInt()

        fun Float.roundUp(): Int = ceil(this).toInt()

        // Example: weights 70.4 and 81.2 kg give bounds 70..82, always enclosing every recorded
        // weight.
        val bounds = (merged.min().round()..merged.max().roundUp())

        // A saved range truncates its minimum and ceils its maximum, matching the floor/ceil
        // bounds; a saved 82.6 shows as 83, the same as the bound.
        val weightRange =
            draft.weightRange?.let {
                // The saved range is converted into whichever unit is displayed, so one stored
                // range serves both kg and lbs views.
                if (unitKg) {
                    (it.min.toKg().value.toInt()..it.max.toKg().value.roundUp())
                } else {
                    (it.min.toLbs().value.toInt()..it.max.toLbs().value.roundUp())
                }
            } ?: bounds

        // A saved range that rounds to exactly the bounds does not make the section resettable;
        // excluding no-weight sessions always does.
        val resettable = ((draft.weightRange != null) and (weightRange != bounds)) or !_includeNoWeightSessions

        return TrendsFilterUiState.FilterSection.WeightSection(
            resettable = resettable,
            bounds = bounds,
            selection = weightRange,
            unitKg = unitKg,
            includeNoWeightSessions = _includeNoWeightSessions,
            noDataHint = null,
        )
    }

    // endregion

    companion object {

        // region remedy helpers
        fun hasRemedy(remedyId: String) = { st: Session2 -> st.remedyIds.contains(remedyId) }

        /**
         * Returns a filter copy whose remedy map has key set to state; a null map starts empty.
         */
        fun withRemedyState(
            key: RemedyKey,
            draft: TrendsFilter,
            state: FilterEnabledState,
        ): TrendsFilter {
            // Map plus pair yields a new map that replaces any existing entry for key, leaving the
            // draft's map untouched.
            val newMap = (draft.remedies.orEmpty()) + (key to state)
            return draft.copy(remedies = newMap)
        }

        /**
         * Predicate for the None remedy row: sessions with no remedy ids.
         */
        fun hasNoRemedies() = { st: Session2 -> st.remedyIds.isEmpty() }

        /**
         * Same as withRemedyState but always targets NoneRemedyKey.
         */
        fun withNoRemedyState(draft: TrendsFilter, state: FilterEnabledState): TrendsFilter {
            val newMap =
                (draft.remedies.orEmpty()) + (RemedyKey.NoneRemedyKey to state)
            return draft.copy(remedies = newMap)
        }

        /**
         * Predicate for the GalvoNia row; it matches the condition that decides whether that row
         * is shown at all.
         */
        fun hasGalvoNia() = { s: Session2 -> s.galvoNiaCount > 0 }

        fun withGalvoNiaState(draft: TrendsFilter, state: FilterEnabledState): TrendsFilter {
            val newMap =
                (draft.remedies.orEmpty()) + (RemedyKey.GalvoNiaRemedyKey to state)
            return draft.copy(remedies = newMap)
        }
        // endregion

        // region local helpers
        fun hasFactor(factorId: String) = { st: Session2 -> st.factorIds.contains(factorId) }

        /**
         * Factor counterpart of withRemedyState, writing into the factors map.
         */
        fun withFactorState(
            key: FactorKey,
            draft: TrendsFilter,
            state: FilterEnabledState,
        ): TrendsFilter {
            val newMap = (draft.factors.orEmpty()) + (key to state)
            return draft.copy(factors = newMap)
        }

        /**
         * Predicate for the None factor row: sessions with no factor ids.
         */
        fun hasNoFactors() = { st: Session2 -> st.factorIds.isEmpty() }

        fun withNoFactorState(draft: TrendsFilter, state: FilterEnabledState): TrendsFilter {
            val newMap =
                (draft.factors.orEmpty()) + (FactorKey.NoneFactorKey to state)
            return draft.copy(factors = newMap)
        }

        /**
         * True for a null map, an empty map, or one where every state is OFF; used both for
         * resettable and for the empty hints.
         */
        private fun <K> Map<K, FilterEnabledState>?.isAllOff(): Boolean =
            this.orEmpty().all { (_, state) ->
                state == FilterEnabledState.OFF
            }
        // endregion
    }
}
