package app.chart

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import app.theme4.LocalAppColors
import app.theme4.SpacingLocal

/**
 * The snore score gauge: the cumulative light, loud and epic rings of [data] stacked on the
 * multiple-chart background, the indicator at the score's end and the score text in the middle.
 */
@Composable
fun SnoreGaugeChart(
    data: SnoreGaugeChartData,
    modifier: Modifier = Modifier,
    animate: Boolean = true
) {
    val spec = if (animate) GaugeChartDefaults.animationSpec<Float>() else snap()
    val light by animateFloatAsState(data.light, spec, label = "snoreGaugeLight")
    val loud by animateFloatAsState(data.loud, spec, label = "snoreGaugeLoud")
    val epic by animateFloatAsState(data.epic, spec, label = "snoreGaugeEpic")
    val end by animateFloatAsState(data.snoreScoreEndAngle, spec, label = "snoreGaugeEnd")
    val colors = SpacingLocal.current.colors
    // Every layer starts at the gauge's start and later ones paint over earlier ones, so the
    // widest ring (epic) goes first.
    GaugeChart(
        data = GaugeChartData(
            track = GaugeBrush.Stacked(
                ProgressRingDefaults.multipleChartBackgroundColor,
                listOf(
                    GaugeBrush.Stacked.Layer(epic, colors.snoringEpic),
                    GaugeBrush.Stacked.Layer(loud, colors.snoringLoud),
                    GaugeBrush.Stacked.Layer(light, colors.snoringLight),
                )
            ),
            indicator = end
        ),
        indicator = GaugeIndicator(LocalAppColors.current.progressIndicator, 0.018518519f),
        style = ArcStyle.StrokeArc(0.1425f, StrokeCap.Butt),
        modifier = modifier,
        content = GaugeChartDefaults.valueContent(data.value)
    )
}
