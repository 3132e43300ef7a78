/*
 * Supplies two composable lambdas for the session stats screen: one builds a SessionStatsEntry
 * from preview fixture data, the other draws a chart legend's items with LegendContent inside an
 * AnimatedContent scope.
 */
package app.ui.sessionstats

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chart.SessionChart
import components.LegendContent
import di.resolve
import fixtures.ScreenPreviewData
import app.fixtures.StatsPreviewData
import fixtures.TimePreviewData
import fixtures.createScreenData
import fixtures.createTimeItems
import fixtures.statsCard
import m0.h

/**
 * Holds no state; both lambdas are vals, so every caller shares the same instances. The bottom
 * sheet keeps at most three legends, and take(3) returns all of them when the fixtures give fewer.
 */
object SessionStatsComposables {
    /** Bottom sheet filled with fixture data, showing the first three legends. */
    val bottomSheetLambda: @Composable () -> Unit = {
        SessionStatsEntry(
            sessionStatsUiState = SessionStatsUiState(
                snoringChartData = createScreenData(ScreenPreviewData),
                snoreGaugeChartData = statsCard(StatsPreviewData),
                legends = createTimeItems(TimePreviewData).take(3),
            ),
            legendClickListener = LegendClickListener::class.resolve() as LegendClickListener
        )
    }

    /** Content drawn for each legend inside AnimatedContent. */
    val animatedLegendLambda: @Composable AnimatedContentScope.(
            SessionChart.ChartLegend
        ) -> Unit =
    { legend: SessionChart.ChartLegend ->
        LegendContent(
            items = legend.items,
            modifier = Modifier.h()
        )
    }
}
