/*
 * Narrows a list of sessions to those a trends chart or stats view should show, driven by one
 * Params bundle. A private FilterChain wraps the sessions in a lazy sequence, and each apply step
 * swaps in a further-filtered sequence, so nothing is evaluated until toList. Both public entry
 * points share the breathing and user-filter steps. Only filterSessionsWithSelection also narrows
 * to the selected date bucket, rating, factor, remedy or weight. The predicates live in the
 * companion object and take everything they need as arguments.
 */
package app.trends

import app.chart.TrendsChartData
import app.ext.firstDayOfMonth
import app.ext.firstDayOfWeekFrom
import app.ext.toLocalDate5
import app.sessiondetail.model.SessionBreathing
import app.sessiondetail.model.hasActiveSession
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.util.WeekStartResolver
import org.threeten.bp.LocalDate
import org.threeten.bp.DayOfWeek

/**
 * Keeps its inputs unchanged; each public call builds a fresh FilterChain, so calls can be
 * repeated without shared state.
 */
class TrendsSessionFilter(
    val sessions: List<Session2>,
    val params: Params,
) {
    /**
     * statsSelection gates everything: when it is null, both public methods return an empty list
     * before any filtering runs.
     */
    data class Params(
        val sessionBreathings: Map<Long, SessionBreathing>,
        val chartSelection: TrendsChartSelection,
        val statsSelection: TrendsSortOrder?,
        val sessionTimeSetting: SessionTimeSetting,
        val sleepInfluences: Map<String, SleepInfluence>,
        val userWeight: Weight?,
        val filter: TrendsFilter,
        val breathingScale: TrendsChartData.BreathingScale?,
    )

    private class FilterChain(
        sessions: List<Session2>,
        val params: Params,
    ) {
        /**
         * Reassigned by each apply step; because sequence filters are lazy, the steps stack up and
         * run per element only when toList is called.
         */
        private var items: Sequence<Session2> = sessions.asSequence()

        /**
         * Acts only when the chart selection reports a breathing aggregate; then sessions without
         * an active entry in sessionBreathings are dropped, otherwise every session passes.
         */
        fun applyBreathingFilter(): FilterChain {
            if (params.chartSelection.hasBreathingAggregate()) {
                items = items.filter { hasBreathingData(params.sessionBreathings, it) }
            }
            return this
        }

        fun applyStatsSelection(): FilterChain {
            val statsSelection = params.statsSelection
            when (statsSelection) {
                null -> {
                    // A missing selection clears the sequence, so the chain yields nothing
                    // whatever the earlier steps kept.
                    items = emptySequence()
                }
                else -> {
                    // History charts filter by date bucket and categorical charts by their
                    // subtype; each helper returns an empty sequence when the selection kind does
                    // not fit the chart.
                    when (params.chartSelection) {
                        is TrendsChartSelection.History -> {
                            items =
                                filterByTimeSelection(
                                    sequence = items,
                                    config = params.chartSelection,
                                    statsSelection = statsSelection,
                                    sessionTimeSetting = params.sessionTimeSetting,
                                )
                        }
                        is TrendsChartSelection.Categorical -> {
                            items =
                                filterBySubType(
                                    sequence = items,
                                    chartSelection = params.chartSelection.subType,
                                    statsSelection = statsSelection,
                                )
                        }
                    }
                }
            }
            return this
        }

        fun applyFilter(): FilterChain {
            // A default filter adds no step at all, so every session passes this stage.
            if (!params.filter.isDefault) {
                items = items.filter { matchesFilter(params.filter, it) }
            }
            return this
        }

        fun toList(): List<Session2> = items.toList()

        private fun matchesFilter(
            filter: TrendsFilter,
            session: Session2,
        ): Boolean = filter.matchesSession(session, params.sessionTimeSetting)

        /**
         * Each subtype accepts exactly one sort-order kind. RestRating needs ByRestRating, Factors
         * and Remedies need ByInfluence with a non-null id, and Weight needs ByWeight with a
         * non-null weight. Any other pairing, and the History subtype, produce an empty sequence.
         */
        private fun filterBySubType(
            sequence: Sequence<Session2>,
            chartSelection: TrendsSubType,
            statsSelection: TrendsSortOrder,
        ): Sequence<Session2> =
            when (chartSelection) {
                TrendsSubType.RestRating -> {
                    when (statsSelection) {
                        is TrendsSortOrder.ByRestRating -> {
                            sequence.filter { matchesRestRating(statsSelection.rating, it) }
                        }
                        else -> emptySequence()
                    }
                }
                TrendsSubType.Factors -> {
                    when (statsSelection) {
                        is TrendsSortOrder.ByInfluence -> {
                            if (statsSelection.id != null) {
                                sequence.filter { matchesFactor(statsSelection.id, it) }
                            } else {
                                emptySequence()
                            }
                        }
                        else -> emptySequence()
                    }
                }
                TrendsSubType.Remedies -> {
                    when (statsSelection) {
                        is TrendsSortOrder.ByInfluence -> {
                            if (statsSelection.id != null) {
                                sequence.filter { matchesRemedy(statsSelection.id, it) }
                            } else {
                                emptySequence()
                            }
                        }
                        else -> emptySequence()
                    }
                }
                TrendsSubType.Weight -> {
                    when (statsSelection) {
                        is TrendsSortOrder.ByWeight -> {

                            if (statsSelection.weight != null) {
                                // The selected weight is truncated to an Int, e.g. 0.7 becomes 0;
                                // matchesWeight uses it only to decide whether sessions without a
                                // weight match.
                                val rangeValue = statsSelection.weight.value.toInt()
                                sequence.filter {
                                    matchesWeight(
                                        rangeValue = rangeValue,
                                        range = statsSelection.weight,
                                        it,
                                    )
                                }
                            } else {
                                emptySequence()
                            }
                        }
                        else -> emptySequence()
                    }
                }
                TrendsSubType.History -> emptySequence()
            }

        /**
         * Only a ByDate order with a non-null date selects anything; every other order yields an
         * empty sequence.
         */
        private fun filterByTimeSelection(
            sequence: Sequence<Session2>,
            config: TrendsChartSelection.History,
            statsSelection: TrendsSortOrder,
            sessionTimeSetting: SessionTimeSetting,
        ): Sequence<Session2> =
            when (statsSelection) {
                is TrendsSortOrder.ByDate -> {
                    if (statsSelection.date != null) {
                        // For daily time-in-bed charts a session is bucketed by its end time;
                        // every other combination uses the user's preferred session time.
                        val useEndTime =
                            config.trendsType == TrendsType.TimeInBed && config.period == Period.Days
                        // Resolved once before filtering, so every session is bucketed against the
                        // same week start.
                        val weekStart =
                            WeekStartResolver.getFirstDayOfWeek2()
                        // The selected date's year, monthNumber and dayOfMonth are rebuilt as a
                        // threeten LocalDate so it can be compared with the session's bucket date.
                        sequence.filter {
                            matchesTimeRange(
                                useEndTime = useEndTime,
                                sessionTimeSetting = sessionTimeSetting,
                                statsSelection = config,
                                weekStart = weekStart,
                                date = statsSelection.date.let { LocalDate.of(it.year, it.monthNumber, it.dayOfMonth) },
                                it,
                            )
                        }
                    } else {
                        emptySequence()
                    }
                }
                else -> emptySequence()
            }
    }

    /**
     * Applies only the breathing and user-filter steps and ignores which bucket or category is
     * selected, yet it still needs a non-null statsSelection.
     */
    fun filterSessions(): List<Session2> {
        if (params.statsSelection == null) {
            return emptyList()
        }
        return FilterChain(sessions = sessions, params = params)
            .applyBreathingFilter()
            .applyFilter()
            .toList()
    }

    /**
     * Same steps as filterSessions plus the stats-selection step, which runs last and narrows the
     * already filtered sequence.
     */
    fun filterSessionsWithSelection(): List<Session2> {
        if (params.statsSelection == null) {
            return emptyList()
        }
        return FilterChain(sessions = sessions, params = params)
            .applyBreathingFilter()
            .applyFilter()
            .applyStatsSelection()
            .toList()
    }

    companion object {
        /**
         * Session ids are converted to Long because the breathing map is keyed by Long.
         */
        private fun hasBreathingData(
            sessionBreathings: Map<Long, SessionBreathing>,
            session: Session2,
        ): Boolean =
            sessionBreathings.hasActiveSession(
                sessionId = session.id.toLong(),
            )

        private fun matchesWeight(
            rangeValue: Int,
            range: Weight,
            session: Session2,
        ): Boolean {
            // A session without a weight matches only when the selected weight truncates to 0. For
            // example, a selection of 0.4 matches weightless sessions, but 72.0 does not.
            val sessionWeight =
                session.weight ?: return rangeValue == 0

                // Compare both weights in the unit of the session's weight
                val unit = sessionWeight.javaClass
                // The selected weight is converted to the class of the session's weight, and the
                // raw values are then compared for exact equality. A conversion that does not land
                // exactly on the session value gives no match.
                val convertedWeight = range.convertTo(unit)

                return convertedWeight.value == sessionWeight.value
            }

            private fun matchesRemedy(
                remedyId: String,
                session: Session2,
            ): Boolean {
                // Copies the ids into a mutable set, so the extra entry added below does not touch
                // the session; null ids count as none.
                val sessionRemedies = session.remedyIds.orEmpty().toMutableSet()

                // Any positive galvoNiaCount counts as the snore_gym remedy, so such sessions also
                // fail the no-remedy check below.
                if (session.galvoNiaCount > 0) {
                    sessionRemedies.add("snore_gym")
                }

                // The no_sleep_influence_id value selects sessions with no remedies at all; any
                // other id must be present in the set.
                return if (remedyId == "no_sleep_influence_id") {

                    sessionRemedies.isEmpty()
                } else {

                    sessionRemedies.contains(remedyId)
                }
            }

            private fun matchesFactor(
                factorId: String,
                session: Session2,
            ): Boolean {
                val sessionFactors = session.factorIds.orEmpty()

                // Same rule as for remedies but without the galvoNiaCount addition; null factor
                // ids count as an empty list.
                return if (factorId == "no_sleep_influence_id") {

                    sessionFactors.isEmpty()
                } else {

                    sessionFactors.contains(factorId)
                }
            }

            private fun matchesRestRating(
                rating: Int,
                session: Session2,
            ): Boolean = session.restRating == rating

            /**
             * Picks one date for the session, reduces it to the start of its period bucket, and
             * matches when that equals the selected date.
             */
            private fun matchesTimeRange(
                useEndTime: Boolean,
                sessionTimeSetting: SessionTimeSetting,
                statsSelection: TrendsChartSelection.History,
                weekStart: DayOfWeek,
                date: LocalDate,
                session: Session2,
            ): Boolean {
                val sessionDate =
                    if (useEndTime) {
                        session.endCalendar.toLocalDate5()
                    } else {
                        session
                            .getUserPreferredSessionTime(sessionTimeSetting)
                            .toLocalDate5()
                    }

                // Days keep the date as is; weeks go through firstDayOfWeekFrom with the resolved
                // week start and months through firstDayOfMonth. The selected date must therefore
                // itself be a bucket start for any session to match.
                val firstDayDate =
                    when (statsSelection.period) {
                        Period.Days -> sessionDate
                        Period.Weeks -> {
                            sessionDate.firstDayOfWeekFrom(weekStart)
                        }
                        Period.Months -> {
                            sessionDate.firstDayOfMonth()
                        }
                    }
                return firstDayDate == date
            }
        }
    }
