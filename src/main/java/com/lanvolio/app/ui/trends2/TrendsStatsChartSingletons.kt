/*
 * Holds two composable preview lambdas in a singleton. One renders a list of chart states built
 * from fixture data and draws each at three heights. The other draws a placeholder ring with a
 * dash. The ring's size comes from the enclosing BoxWithConstraints, so its lambda passes its
 * receiver scope through to renderDash. The list builds chart states from StorageCollection
 * through the fixture builders and adds Empty at the end, so the empty case is drawn as well.
 */
package com.lanvolio.app.ui.trends2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fixtures.StorageCollection
import app.fixtures.buildFlowStats
import app.fixtures.buildPercentileStats
import app.fixtures.buildRangeStats
import app.fixtures.buildScoreStats
import app.fixtures.buildTimeStats
import app.theme4.spacingLocal
import app.theme4.typographyLocal

object TrendsStatsChartSingletons {
    val statsListPreview: @Composable () -> Unit = @Composable {
        renderStatsList()
    }

    /**
     * The BoxWithConstraintsScope receiver is forwarded because renderDash reads maxWidth and
     * maxHeight and needs matchParentSize from it.
     */
    val dashPreview: @Composable BoxWithConstraintsScope.() -> Unit = @Composable {
        renderDash(this)
    }
}

@Composable
private fun renderDash(scope: BoxWithConstraintsScope) {
    // The value here is a Dp, not pixels. For example, a 200 × 120 dp space gives 120 × 0.1425 =
    // 17.1 dp.
    val strokeWidthPx = with(scope) {
        // Stroke scales with the smaller side of the available space
        val strokeWidth = (minOf(maxWidth, maxHeight).value * 0.1425f).dp
        strokeWidth
    }
    // matchParentSize comes from the scope, so the circle fills the parent box, and the border is
    // drawn in the theme's background colour.
    Box(
        modifier = with(scope) { Modifier.matchParentSize() }.border(
            strokeWidthPx,
            spacingLocal.current.background,
            CircleShape
        ),
        contentAlignment = Alignment.Center
    ) {
        // The dash sits at the centre of the ring because of the Box's centre alignment.
        Text(
            "--",
            color = spacingLocal.current.onBackground,
            style = typographyLocal.current.bodyLarge
        )
    }
}

@Composable
private fun renderStatsList() {
    val storages = StorageCollection
    // The list has one chart state per fixture builder plus Empty.
    val charts = listOf<TrendsStatsData.ChartState>(
        buildFlowStats(storages).chart,
        buildTimeStats(storages).chart,
        buildScoreStats(storages).chart,
        buildRangeStats(storages).chart,
        buildPercentileStats(storages).chart,
        TrendsStatsData.ChartState.Empty
    )
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (chart in charts) {
            // The state's class name labels its row. simpleName is null for anonymous classes,
            // which is why the fallback is "".
            Text(chart::class.simpleName ?: "")
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The same state is drawn at 128, 64 and 32 dp. Only the tallest keeps the default
                // forTimeSeries value.
                TrendsStatsChart(
                    chart = chart,
                    modifier = Modifier.height(128.dp),
                    loading = false
                )
                TrendsStatsChart(
                    chart = chart,
                    modifier = Modifier.height(64.dp),
                    loading = false,
                    forTimeSeries = false
                )
                TrendsStatsChart(
                    chart = chart,
                    modifier = Modifier.height(32.dp),
                    loading = false,
                    forTimeSeries = false
                )
            }
        }
    }
}
