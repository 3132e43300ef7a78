/*
 * Renders the monthly summary screen. The entry point takes state and one-off events from a view
 * model supplied by Koin. A stateless content function then shows either an empty loading
 * background or the data view. The data view stacks sections in a lazy list under a transparent
 * top bar, with each section's background fading into the next section's color, and a translucent
 * scrim over the bar area. Clicks go up to the view model as actions, and its close event comes
 * back down to pop the navigation back stack.
 */
package app.monthlysummary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import app.ui.bar.TopAppBar
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import app.scaffold.AppScaffold
import app.theme2.AppTheme
import monthlysummary.ui.MonthlySummarySectionContent
import monthlysummary.ui.MonthlySummarySectionDefaults
import monthlysummary.ui.sectionBackgroundFade
import events.ClickEvent as MonthlySummaryAction
import events.DismissEvent as MonthlySummaryEvent
import mvi.CollectEventsOnState
import org.koin.androidx.compose.koinViewModel

@Composable
fun MonthlySummaryContent(
    state: MonthlySummaryState,
    onAction: (MonthlySummaryAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading shows only the theme's base background across the whole area, so the screen already
    // has a background color before any sections arrive.
    when (state) {
        MonthlySummaryState.Loading -> Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.base)
        )

        is MonthlySummaryState.Data -> MonthlySummaryDataContent(
            state = state,
            onAction = onAction,
            modifier = modifier,
        )

    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MonthlySummaryDataContent(
    state: MonthlySummaryState.Data,
    onAction: (MonthlySummaryAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val sections = state.sections
    // One color per section, in list order; the item block below relies on gradientColors sharing
    // its indices with sections.
    val gradientColors = sections.map { it.section.background }
    val fadePercentage = MonthlySummarySectionDefaults.fade
    // The scaffold takes the first section's color so the area behind the transparent bar matches
    // the top of the list; with no sections it falls back to the theme base.
    val backgroundColor = gradientColors.firstOrNull() ?: AppTheme.colors.background.base

    AppScaffold(
        topBar = {
            TopAppBar(
                text = state.month.string(),
                onBackButtonClick = { onAction(MonthlySummaryAction.CloseClicked) },
                containerColor = Color.Transparent,
            )
        },
        containerColor = backgroundColor,
        modifier = modifier,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                contentPadding = paddingValues,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Keys come from each item's section field, so two items with the same section
                // would give duplicate keys, which a lazy list does not accept.
                itemsIndexed(
                    items = sections,
                    key = { _, section -> section.section },
                    contentType = { _, _ -> null },
                ) { index, section ->
                    val topColor = gradientColors[index]
                    // The last section has no next color and fades into its own color, e.g. with
                    // three sections index 2 uses color 2 at both ends, so the fade shows no
                    // change there.
                    val bottomColor = gradientColors.getOrNull(index + 1) ?: gradientColors[index]
                    MonthlySummarySectionContent(
                        uiState = section,
                        modifier = Modifier
                            .fillMaxWidth()
                            .sectionBackgroundFade(
                                color = topColor,
                                next = bottomColor,
                                length = fadePercentage,
                            )
                    )
                }
            }
            // The scrim covers the scaffold's top inset plus the bar height, and it is declared
            // after the list so it draws above scrolled content.
            val scrimHeight = paddingValues.calculateTopPadding() + AppTheme.dimensions.topBarHeight
            TopBarScrim(height = scrimHeight)
        }
    }
}

@Composable
fun MonthlySummaryScreen(
    viewModel: MonthlySummaryViewModel = koinViewModel(),
) {
    // Hide the navigation bar on this screen
    NavigationBarVisibilityEffect(visible = false)

    val navController = rememberNavController()

    // Handle view model events using the NavController
    CollectEventsOnState(viewModel.events) { event ->
        when (event) {
            // Close leaves the screen by popping the back stack.
            MonthlySummaryEvent.Close -> {
                navController.popBackStack()
            }
        }
    }

    val state by viewModel.state.collectAsState()
    MonthlySummaryContent(
        state = state,
        onAction = viewModel::onAction,
    )
}

@Composable
private fun TopBarScrim(height: Dp, modifier: Modifier = Modifier) {
    // A zero or negative height draws nothing.
    if (height <= 0.dp) return

    val background = AppTheme.colors.background.base

    // Alpha falls from 0.70 at the top to 0.5 at 71.7% of the height and reaches 0 at 92.7%, so
    // the bottom of the scrim is transparent.
    val gradient = Brush.verticalGradient(
        0f to background.copy(alpha = 0.70f),
        .717f to background.copy(alpha = .5f),
        .927f to background.copy(alpha = 0f),
    )

    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(brush = gradient)
    )
}
