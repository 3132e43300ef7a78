/*
 * Renders a results summary tab: a column of per-type stats rows beside a dial chart and its
 * caption, then a row of sleep notes, with an optional close button, a bottom sheet and an info
 * dialog drawn over it. The parameterless overload gets a view model through Koin, collects its ui
 * state, turns each event it receives into a navigation call, and then hands everything to the
 * overload that draws purely from SummaryTabUiState. Every tap is reported through
 * SummaryTabCallbacks, which the view model implements. User input therefore returns either as new
 * ui state or as a navigation event.
 */
package app.ui.summary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lanvolio.app.R
import com.lanvolio.app.analytics.PurchaseOrigin
import featureflags.FeatureFlags
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import app.chart.BreathFlowDialData
import app.ext.navigateToTab
import app.modifier.visibilityLayout as visible
import app.navigation.currentNavController
import app.results.ResultsScreenDefaults
import app.results.ResultsWidgets
import coachmarks.coachTarget as coachmarkTarget
import com.caltevex.compose2.VerticalSpacer
import components.WeightSpacer
import app.theme4.LocalAppSpacing
import app.theme4.LocalAppTypography
import app.widget.DemoDataOverlay
import app.widget.SleepNoteIcon
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import util.select as toAlpha
import widget.StackRow

/**
 * Draws the dial caption in the tab's title color. The caller picks the text: either the selected
 * data type's label or the generic summary title.
 */
@Composable
private fun ChartTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = SummaryTabDefaults.titleColor,
        style = LocalAppTypography.current.titleMedium,
    )
}

/**
 * The note icons and their title share the weighted space, and an add button sits at the end.
 * Opening notes needs both `enabled` and at least one note, while adding needs only `enabled`.
 * With an empty list the notes area ignores taps but a note can still be added.
 */
@Composable
private fun SleepNotes(
    onNoteClick: () -> Unit,
    onAddNote: () -> Unit,
    notes: List<BaseIconEntity>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        val spacing = LocalAppSpacing.current.small

        Box(
            contentAlignment = Alignment.CenterEnd,
            modifier = Modifier.weight(1f),
        ) {
            // Starts false and changes only in the position callback below. The first frame
            // therefore uses the chip-row click variant, and the value can flip after the first
            // layout pass, causing one more composition.
            var isExpanded by remember { mutableStateOf(false) }
            // Example: notes empty and enabled true gives false, so neither click variant reacts.
            val clickEnabled = notes.isNotEmpty() && enabled

            // While the title is shown the whole area opens the notes, otherwise only the note icons do.
            val layoutModifier = if (isExpanded) {
                Modifier
                    .clip(RoundedCornerShape(LocalAppSpacing.current.tiny))
                    .clickable(enabled = clickEnabled, onClick = onNoteClick)
                    .defaultMinSize(minHeight = SummaryTabDefaults.iconButtonSize)
                    .padding(spacing)
            } else {
                Modifier
            }

            ConstraintLayout(
                modifier = layoutModifier,
            ) {
                // The title is linked to the chip row's start, and the chip row to the parent's
                // end. The layout grows leftward from the right edge, so more notes push the title
                // further left.
                val (text, chipRow) = createRefs()

                Text(
                    text = stringResource(R.string.sleep_notes_title),
                    style = LocalAppTypography.current.titleMedium,
                    modifier = Modifier
                        .padding(horizontal = spacing)
                        .alpha(isExpanded.toAlpha())
                        // The title counts as shown only while the notes don't push it out to the left.
                        .onGloballyPositioned {
                            // Example: if the chips are wide enough that the title's left edge
                            // lands at x = -12 in root coordinates, this becomes false; at x = 0
                            // or more it is true. Each change triggers another composition with
                            // the click modifiers swapped.
                            isExpanded = it.positionInRoot().x >= 0f
                        }
                        .constrainAs(text) {
                            centerVerticallyTo(parent)
                            end.linkTo(chipRow.start)
                            width = Dimension.preferredWrapContent
                        },
                )

                // This is the complement of layoutModifier: exactly one of the two gets the
                // clickable, so the area never contains two nested click targets for the same
                // action.
                val chipRowModifier = if (!isExpanded) {
                    Modifier
                        .clip(RoundedCornerShape(LocalAppSpacing.current.tiny))
                        .clickable(enabled = clickEnabled, onClick = onNoteClick)
                        .padding(spacing)
                } else {
                    Modifier
                }

                StackRow(
                    modifier = chipRowModifier
                        .constrainAs(chipRow) {
                            centerVerticallyTo(parent)
                            end.linkTo(parent.end)
                        },
                    spacing = spacing,
                    reversed = true,
                ) {
                    // The index is ignored, and the icons are emitted in list order.
                    notes.forEachIndexed { _, note ->
                        SleepNoteIcon(note)
                    }
                }
            }
        }

        // Only `enabled` gates this button, not whether any notes exist.
        IconButton(
            onClick = onAddNote,
            modifier = Modifier.padding(vertical = spacing),
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SummaryTabDefaults.iconButtonContainerColor,
            ),
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = stringResource(R.string.add),
                modifier = Modifier
                    .size(SummaryTabDefaults.iconButtonSize)
                    .padding(LocalAppSpacing.current.small),
            )
        }
    }
}

// Breath flow can only be shown once there is dial data for it.
private fun isVisible(type: BreathFlowDataType, breathFlowDialData: BreathFlowDialData): Boolean {
    // Only BreathFlow depends on dial data. It counts as missing when the data equals
    // BreathFlowDialData.EMPTY. Every other type is always shown as enabled.
    if (type == BreathFlowDataType.BreathFlow) {
        return breathFlowDialData != BreathFlowDialData.EMPTY
    }
    return true
}

/**
 * Draws the tab entirely from uiState and sends each interaction to eventHandler. It holds no
 * state of its own except the sheet state and a coroutine scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SummaryTab(
    uiState: SummaryTabUiState,
    eventHandler: SummaryTabCallbacks,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // The effect restarts whenever the flag changes, but only the change to true calls show().
    // Hiding happens in onDismissRequest. The sheet itself is composed only while the flag is
    // true, so show() always targets a sheet that is present.
    LaunchedEffect(uiState.showBreathFlowActionBottomSheet) {
        if (uiState.showBreathFlowActionBottomSheet) sheetState.show()
    }

    Box(modifier = modifier) {
        // Padding comes after verticalScroll, so it sits inside the scrolled content and
        // contentPadding scrolls along with the rows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(contentPadding)
                .padding(vertical = LocalAppSpacing.current.small),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .coachmarkTarget(ResultsCoachStep.StatsDetail),
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(ResultsScreenDefaults.itemSpacing),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = LocalAppSpacing.current.medium),
                ) {
                    // For each item, enabled and expanded are computed first. Dimming example: if
                    // selectedDataType is X, a row of type Y is dimmed and X is not. With no
                    // selection, nothing is dimmed.
                    for (item in uiState.visibleStatsItems) {
                        val dataTypeVisible = isVisible(item.type, uiState.breathFlowDialData)
                        val expanded = uiState.isDataTypeExpanded(item.type)
                        // Only BreathFlow rows get an info callback; the others pass null and get
                        // none. Both callbacks pass `expanded` as it was read in this composition.
                        ResultsWidgets.StatsItem(
                            item = item,
                            onInfoClick = if (item.type == BreathFlowDataType.BreathFlow) {
                                { eventHandler.onBreathingInfoClick(item.type, expanded) }
                            } else {
                                null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            isSelected = item.type == uiState.selectedDataType,
                            isDimmed = uiState.selectedDataType != null && item.type != uiState.selectedDataType,
                            isEnabled = dataTypeVisible,
                            isExpanded = expanded,
                            contentPadding = PaddingValues(
                                start = LocalAppSpacing.current.large,
                                top = LocalAppSpacing.current.small,
                                bottom = LocalAppSpacing.current.small,
                            ),
                            onClick = { eventHandler.onBreathFlowTypeClick(item.type, expanded) },
                        )
                    }
                }

                Box(modifier = Modifier.width(SummaryTabDefaults.chartWidth)) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.extraSmall),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = LocalAppSpacing.current.extraLarge),
                    ) {
                        // Falls back to the generic summary title when no data type is selected.
                        val title = uiState.selectedDataType?.let { stringResource(it.labelResId) }
                            ?: stringResource(R.string.summary_title)

                        var chartModifier = Modifier.size(SummaryTabDefaults.dialSize)
                        // The dial reports onSummaryStatsClicked for every selection except
                        // StartedStopped, including no selection. With StartedStopped selected the
                        // dial has no click handler.
                        if (uiState.selectedDataType != BreathFlowDataType.StartedStopped) {
                            chartModifier = chartModifier.clickable { eventHandler.onSummaryStatsClicked() }
                        }
                        BreathingChartContent(uiState = uiState, modifier = chartModifier)
                        ChartTitle(title)
                    }

                    // Shown or hidden according to showDataTypeDetail and aligned to the center
                    // end of the dial's box, inside its end padding.
                    IconButton(
                        onClick = { eventHandler.onChartInfoClicked() },
                        modifier = Modifier
                            .visible(uiState.showDataTypeDetail)
                            .align(Alignment.CenterEnd),
                    ) {
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                }
            }

            // These spacers separate the stats row from the sleep notes below it.
            WeightSpacer()
            VerticalSpacer(ResultsScreenDefaults.itemSpacing)

            SleepNotes(
                onNoteClick = eventHandler::onSleepNotesClicked,
                onAddNote = eventHandler::onAddNewSleepNoteClicked,
                notes = uiState.sleepNotes,
                enabled = uiState.sleepNotesEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalAppSpacing.current.screenEdge),
            )
        }

        // Drawn after the column in the same Box, so it lies on top of the scrolling content.
        DemoDataOverlay(uiState.demoDataVisible)

        // Drawn last, so it sits above the demo overlay. The two paddings add up, giving a top
        // inset of extraLarge plus extraSmall.
        if (uiState.showDataTypeDetail) {
            IconButton(
                onClick = { eventHandler.onCloseDataTypeClicked() },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = LocalAppSpacing.current.large, top = LocalAppSpacing.current.extraLarge)
                    .padding(top = LocalAppSpacing.current.extraSmall),
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }

    // On dismissal the sheet first animates closed, and only then is the handler notified.
    // invokeOnCompletion also runs if the hide coroutine is cancelled, so onBottomSheetDismissed
    // is still reported in that case. The sheet leaves composition once the state flag turns
    // false.
    if (uiState.showBreathFlowActionBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    eventHandler.onBottomSheetDismissed()
                }
            },
            sheetState = sheetState,
        ) {
            BreathFlowActionSheetContent()
        }
    }

    // The dialog stays composed while the flag is set; closing it is reported through onDismiss.
    if (uiState.isChartInfoDialogVisible) {
        ChartInfoDialog(
            onDismiss = { eventHandler.onDismiss() },
            uiState = uiState,
        )
    }
}

/**
 * Connects the view model to the drawing overload: its state drives the UI, and its events drive
 * navigation.
 */
@Composable
fun SummaryTab(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    val viewModel: SummaryTabViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsState()

    val navController = currentNavController()

    val eventFlow = viewModel.events

    // Keyed on the event source and the nav controller, so a change in either cancels this loop
    // and starts a new one. The loop suspends between events and stops when the tab leaves
    // composition.
    LaunchedEffect(key1 = eventFlow, key2 = navController) {
        for (event in viewModel.events) {
            when (event) {
                is SummaryNavEvent.SleepInfluenceEditor -> navController.navigate(
                    if (FeatureFlags.isSleepNotesEditorEnabled()) {
                        AppNavToken.SleepNotesEditor(event.sessionId)
                    } else {
                        AppNavToken.SleepInfluenceEditor(event.sessionId, false)
                    },
                )

                is SummaryNavEvent.OpenTrendsTab -> navController.navigateToTab(
                    AppNavToken.TrendsTab(
                        selectionDateMillis = event.session.calendar.timeInMillis,
                        metric = event.trendsType,
                    ),
                )

                is SummaryNavEvent.Purchase -> navController.navigate(
                    AppNavToken.Purchase(PurchaseOrigin.BreathFlowSummaryLock),
                )
            }
        }
    }

    // The view model is passed as the handler, so every callback in the drawing overload lands in
    // the view model.
    SummaryTab(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier,
        contentPadding = contentPadding,
    )
}
