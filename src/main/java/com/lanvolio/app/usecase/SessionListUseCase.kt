/*
 * Turns a list of sessions into a month-grouped list state for display, with one item per session
 * carrying a score gauge, influences, date and duration labels and a lazily loaded mini chart.
 * groupSessions buckets sessions by the year and month of their user-preferred session time. It
 * numbers the items across all groups to decide which fall past the history limit, and hands each
 * session to buildSessionItem. The mini chart is returned as a suspend producer, so the repository
 * read happens only when the caller invokes it. The class implements TrendsTextProvider by
 * delegating to timeFormatter.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.chart.SnoringMiniChartData
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.results.details.sleepinfluence.buildInfluenceList
import com.lanvolio.app.ui.results.details.sleepinfluence.collectSleepInfluences
import app.extensions.toLocalDate
import org.threeten.bp.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.sessionlist.SessionListState
import app.resources4.StringRes
import app.ui.text.StringResolver
import app.trends.TrendsTextProvider

class SessionListUseCase(
    private val chartPointsRepository: ChartPointsRepository,
    private val transformChartPoints: SnoringMiniChartBuilder,
    private val getSnoreGaugeChartData: SessionScoreUseCase,
    private val sleepInfluenceManager: SleepInfluenceManager,
    private val settings: AppSettings,
    private val resources: StringResolver,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val timeFormatter: TrendsTextProvider,
) : TrendsTextProvider by timeFormatter {

    class SessionListArgs(
        val sessions: List<Session2>,
        val lockSessions: Boolean = false,
    )

    /**
     * groupBy keeps months in the order their first session appears, and sessions inside a month
     * keep their input order.
     */
    fun groupSessions(args: SessionListArgs): SessionListState.Loaded {
        val sessions = args.sessions
        if (sessions.isEmpty()) return SessionListState.Loaded()

        /**
         * With locking off the limit is Int.MAX_VALUE, so no index can reach it and nothing is
         * locked.
         */
        val historyLimit = if (args.lockSessions) remoteConfigRepository.getHistoryLimit() else Int.MAX_VALUE

        /**
         * This counter is shared across all month groups, so numbering runs through the whole
         * grouped output; with a limit of 3, items 0 to 2 stay open and the fourth and later items
         * are premiumLocked.
         */
        var index = 0

        val groups = sessions.groupBy { session -> getSessionDate(session) }
            .map { (month, sessionsInMonth) ->
                val items = sessionsInMonth.map { session ->
                    buildSessionItem(session = session, premiumLocked = index++ >= historyLimit)
                }
                SessionListState.MonthGroup(
                    header = SessionListState.MonthHeader(
                        title = month.getPeriodLabel(),
                        sessionsCount = sessionsInMonth.size
                    ),
                    sessions = items
                )
            }

        return SessionListState.Loaded(months = groups)
    }

    private fun getSessionDate(session: Session2): YearMonth {
        val sessionTime = session.getUserPreferredSessionTime(settings.sessionTimeSetting)
        return YearMonth.from(sessionTime.toLocalDate())
    }

    private fun buildSessionItem(session: Session2, premiumLocked: Boolean): SessionListState.SessionItem {
        return SessionListState.SessionItem(
            snoreGauge = getSnoreGaugeChartData.calculateSessionScore(session),
            influences = buildInfluenceList(
                session = session,
                sleepInfluences = collectSleepInfluences(session, sleepInfluenceManager),
                topSleepItem = null,
                matchedRemedies = settings.matchedRemedies,
            ),
            sessionId = session.id,
            dayLabel = formatStartTime(session),
            durationLabel = formatDuration(session),
            miniChart = createMiniChartProducer(session),
            premiumLocked = premiumLocked,
        )
    }

    private fun formatStartTime(session: Session2): String {
        val sessionTime = session.getUserPreferredSessionTime(settings.sessionTimeSetting)
        val sessionDate = sessionTime.toLocalDate()

        return sessionDate.getTrendsDateText()
    }

    private fun formatDuration(session: Session2): String {
        // Integer division drops leftover seconds: 27,030 seconds gives 450 minutes, formatted as
        // 7 hours and 30 minutes.
        val totalMinutes = (session.effectiveDurationSeconds / 60).toInt()

        return resources.getFormattedString(
            StringRes.duration_hours_minutes,
            totalMinutes / 60,
            totalMinutes % 60,
        )
    }

    /**
     * Each producer holds its own cache, so once one call completes, later calls return that chart
     * without reading the repository again.
     */
    private fun createMiniChartProducer(session: Session2): suspend () -> SnoringMiniChartData {
        var cached: SnoringMiniChartData? = null
        return {
            // The repository read and the chart transform both run inside withContext(Dispatchers.IO).
            cached ?: withContext(Dispatchers.IO) {
                val chartPoints = chartPointsRepository.getChartPointsBySessionId(session.id)
                transformChartPoints.buildChart(session = session, chartPoints = chartPoints)
            }.also { cached = it }
        }
    }
}
