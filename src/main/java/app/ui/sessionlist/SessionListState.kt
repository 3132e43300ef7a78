/*
 * Models the session list screen as loading or loaded, with loaded sessions grouped by month under
 * a header that carries a title and a count.
 */
package app.ui.sessionlist

import app.chart.SnoreGaugeChartData
import com.lanvolio.app.chart.SnoringMiniChartData
import com.lanvolio.app.data.BaseIconEntity

/**
 * Either Loading or Loaded; Loading is the default before any sessions are available.
 */
sealed class SessionListState {
    data object Loading : SessionListState()

    data class Loaded(
        val months: List<MonthGroup> = emptyList(),
        val selectable: Boolean = false,
    ) : SessionListState()

    data class MonthGroup(
        val header: MonthHeader,
        val sessions: List<SessionItem>,
    )

    data class MonthHeader(
        val title: String,
        val sessionsCount: Int,
    )

    /**
     * miniChart is a suspend function that is run in a coroutine when the chart is needed.
     * Equality compares it by reference, so items holding different lambda instances are unequal.
     */
    data class SessionItem(
        val sessionId: Long,
        val dayLabel: String,
        val durationLabel: String,
        val miniChart: suspend () -> SnoringMiniChartData,
        val snoreGauge: SnoreGaugeChartData,
        val influences: List<BaseIconEntity>,
        val selected: Boolean = false,
        val premiumLocked: Boolean = false,
    )
}
