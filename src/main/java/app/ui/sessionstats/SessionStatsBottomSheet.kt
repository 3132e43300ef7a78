/*
 * Shows a session's snoring chart, a tappable legend line and a stats row with a gauge inside a
 * modal bottom sheet. SessionStatsBottomSheet gets the view model through Koin and collects its
 * state. It passes that state to SessionStats, which splits it between Chart and Stats. Legend
 * taps go back to the view model, and the caller is asked to close only when the view model sends
 * a Dismiss event.
 */
package app.ui.sessionstats

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.chart.SnoreGaugeChart
import app.chart.SnoringMultiChart
import app.resources4.StringRes
import app.theme4.AppTheme
import app.theme4.ColorsLocal
import app.theme4.SpacingLocal
import app.theme4.TypographyLocal
import app.ui.summary.SummaryTabDefaults
import app.widget.IconStatsItem
import app.widget.setSystemBarsColor
import org.koin.androidx.compose.koinViewModel
import util.getCyclic

/**
 * Draws the multi chart above a single legend label, and tapping that label calls the listener.
 */
@Composable
fun Chart(
    state: SessionStatsUiState,
    legendClickListener: LegendClickListener,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingLocal.current.medium),
        modifier = Modifier
            .background(color = ColorsLocal.current.surface)
            .padding(AppTheme.spacing.small),
    ) {
        SnoringMultiChart(
            state.snoringChartData,
            modifier = Modifier
                .fillMaxWidth()
                .height(SummaryTabDefaults.chartHeight)
        )
        val legends = state.legends

        // Skipping an empty list keeps getCyclic from being called with nothing to pick and leaves
        // no empty tappable row.
        if (legends.isNotEmpty()) {
            val legend = legends.getCyclic(state.legendIndex)
            // Keyed on the chosen legend, so when a new legendIndex yields a different legend, the
            // new label slides down in as the old one slides down out. Clip comes before clickable
            // so the ripple follows the rounded shape, and padding comes after so the padded area
            // stays tappable.
            AnimatedContent(
                targetState = legend,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(SpacingLocal.current.large))
                    .clickable { legendClickListener.onLegendClicked() }
                    .padding(SpacingLocal.current.extraSmall),
                transitionSpec = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down) togetherWith
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
                },
            ) { targetLegend ->
                Text(text = targetLegend.label)
            }
        }

    }

}

/**
 * Stacks the chart over the stats, and both are fed from the same state.
 */
@Composable
fun SessionStats(
    state: SessionStatsUiState,
    legendClickListener: LegendClickListener,
) {
    Column(modifier = Modifier) {
        Chart(state, legendClickListener)
        Stats(state)
    }
}

/**
 * The caller's onDismissRequest is not wired to the sheet. Swipes, outside taps and back presses
 * go to the view model's onBackPressed, and the caller hears of them only through a Dismiss event.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionStatsBottomSheet(onDismissRequest: () -> Unit) {

    AppTheme {
        val viewModel = koinViewModel<SessionStatsViewModel>()
        val state by viewModel.state.collectAsState()

        ModalBottomSheet(
            onDismissRequest = viewModel::onBackPressed,
            containerColor = ColorsLocal.current.surface,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            setSystemBarsColor(ColorsLocal.current.background)
            // Forward one-off events from the view model until the effect leaves composition
            LaunchedEffect(viewModel, onDismissRequest) {
                // The loop suspends between events, and keying on onDismissRequest restarts it if
                // the caller passes a new lambda.
                for (event in viewModel.events) {
                    when (event) {
                        SessionStatsAction.Dismiss -> onDismissRequest()
                    }
                }
            }

            // The view model also serves as the LegendClickListener, so legend taps reach it
            // directly.
            SessionStats(state, viewModel)
        }
    }
}


@Composable
fun Stats(
    state: SessionStatsUiState,
) {
    Row(
        modifier = Modifier
            .background(color = ColorsLocal.current.background)
            .padding(SpacingLocal.current.small)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingLocal.current.small),
            modifier = Modifier.weight(1f),
        ) {
            val stats = state.stats

            // One item is drawn per stat in list order, and an empty list leaves the column blank.
            stats.forEach {
                IconStatsItem(
                    iconPainter = painterResource(it.iconResId),
                    value = it.value,
                    description = stringResource(it.labelResId),
                    modifier = Modifier.padding(vertical = SpacingLocal.current.medium),
                )
            }
        }
        Box(modifier = Modifier.width(SummaryTabDefaults.gaugeWidth)) {
            Column(
                verticalArrangement = Arrangement.spacedBy(SpacingLocal.current.extraLarge),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(),
            ) {
                SnoreGaugeChart(
                    data = state.snoreGaugeChartData,
                    modifier = Modifier.size(SessionStatsDefaults.gaugeSize),
                )

                Text(
                    text = stringResource(StringRes.snoreGaugeLabel),
                    color = SummaryTabDefaults.backgroundColor,
                    style = TypographyLocal.current.body
                )
            }
        }
    }
}
