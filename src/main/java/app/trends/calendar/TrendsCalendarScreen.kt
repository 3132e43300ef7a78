/*
 * Renders a scrollable trends calendar: a fixed weekday header over a lazy list in which each
 * month has a sticky header followed by rows of weeks made of day cells. The stateful overload
 * resolves a view model through Koin, collects its ui state and turns its one-off events into
 * opening the filter or navigating to purchase. It then hands the state and the view model, as the
 * action handler, to the stateless overload. User input goes back out through that handler: day
 * taps carry the date and its session ids, and month report taps carry the YearMonth. Bottom
 * sheets for day sessions and month stats are shown whenever the matching args in the state are
 * non-null.
 */
package app.trends.calendar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.modifier.clickable
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import app.text.ref.TextRef
import app.theme4.AppTheme
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import app.trends.TrendsFilterFloatingActionButton
import app.trends.calendarstats.TrendsCalendarStatsBottomSheet
import app.trends2.list.TrendsSessionListBottomSheet
import app.ui.buttons.UpgradeButton as PrimaryButtonUpgrade
import app.ui.layout.combinePadding
import compose.ext.toAnnotatedString
import app.viewmodel.rememberComposeViewModelStoreOwner
import app.widget.DemoDataOverlay
import app.widget.NavigationBar
import com.lanvolio.app.R
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.trends2.TrendsStatsChart
import org.koin.androidx.compose.koinViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Stateless screen driven only by uiState and eventHandler. Children of the outer Box draw in
 * order, so the bottom area and then the demo overlay are drawn over the calendar list.
 */
@Composable
internal fun TrendsCalendarScreen(
    uiState: TrendsCalendarUiState,
    eventHandler: TrendsCalendarActions,
    modifier: Modifier = Modifier
) {
    val dimens = TrendsCalendarDimens
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            WeekdayHeader(labels = uiState.weekdayLabels)
            HorizontalDivider()

            // weight(1f) gives the list only the height left below the weekday header, so months
            // scroll under a header that stays fixed.
            CalendarMonthsList(
                months = uiState.months,
                onDayClicked = eventHandler::onDayClicked,
                onMonthReportClicked = eventHandler::onMonthSelected,
                modifier = Modifier.fillMaxWidth().weight(1f),
                liveData = uiState.liveData,
            )
        }

        // The sheet stays composed for as long as the state holds args; it goes away only when a
        // later state has daySessionsArgs set to null.
        uiState.daySessionsArgs?.let { args ->
            TrendsSessionListBottomSheet(
                onDismissRequest = eventHandler::onDaySessionsDismissRequest,
                filter = args,
            )
        }

        uiState.monthStatsArgs?.let { args ->
            TrendsCalendarStatsBottomSheet(
                onDismissRequest = eventHandler::onMonthStatsDismissRequest,
                args = args,
            )
        }

        val navigationBarHeight by NavigationBar.height
        // fabSettled starts false and the effect flips it to true after the first composition, so
        // the offset animates exactly once from -navigationBarHeight to 0. For example, a 56dp bar
        // height starts the area 56dp up and slides it down. Being remembered, the flag stays true
        // on recomposition and resets only when the screen re-enters composition.
        var fabSettled by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            fabSettled = true
        }
        // Slides the bottom area down from above the hidden navigation bar into place.
        val fabOffsetY by animateDpAsState(
            targetValue = if (fabSettled) 0.dp else -navigationBarHeight,
            label = "TrendsCalendarFabOffsetY",
        )

        // The offset lambda reads the animated value during placement, so the slide moves the area
        // without recomposing it. The background is added before the inset padding, so the surface
        // also covers the navigation bar inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, fabOffsetY.roundToPx()) }
                .let {
                    if (uiState.upgradeButtonVisible) {
                        it.background(LocalAppColors.current.surface)
                    } else {
                        it
                    }
                }
                .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues())
        ) {
            // The divider and upgrade button are drawn only when upgradeButtonVisible is true,
            // matching the surface background added above.
            if (uiState.upgradeButtonVisible) {
                HorizontalDivider()
                PrimaryButtonUpgrade(
                    onClick = eventHandler::onUpgradeClicked,
                    text = stringResource(R.string.upgrade_button),
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            // The filter button is drawn in every state, at the end side, whether or not the
            // upgrade button is present.
            TrendsFilterFloatingActionButton(
                enabled = uiState.filterActive,
                onClick = eventHandler::onFilterClicked,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(dimens.fabPadding),
            )
        }
        DemoDataOverlay(visible = uiState.demoData)
    }
}

/**
 * Stateful entry point that hides the app navigation bar while it is shown and wires the view
 * model to the stateless screen.
 */
@Composable
internal fun TrendsCalendarScreen(
    onOpenFilter: () -> Unit,
    modifier: Modifier = Modifier
) {
    NavigationBarVisibilityEffect(visible = false)

    val owner = rememberComposeViewModelStoreOwner()
    // The view model is resolved against the owner from rememberComposeViewModelStoreOwner rather
    // than the default owner, so its lifetime follows that owner.
    val viewModel: TrendsCalendarViewModel = koinViewModel(viewModelStoreOwner = owner)
    val uiState by viewModel.uiState.collectAsState()
    val navController: NavController = rememberNavController()

    // The loop runs for as long as the effect is active. If onOpenFilter or the view model
    // changes, the effect is cancelled and restarted with the new values, so the latest callback
    // is always the one invoked.
    LaunchedEffect(onOpenFilter, viewModel) {
        for (event in viewModel.events) {
            when (event) {
                is TrendsCalendarAction.UpdateFilter -> onOpenFilter.invoke()
                TrendsCalendarAction.Purchase ->
                    navController.navigate(AppNavToken.Purchase(PurchaseOrigin.Trends))
            }
        }
    }

    TrendsCalendarScreen(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier,
    )
}

/**
 * Each label takes weight(1f) with the same daySpacing and screenPadding that WeekRow uses, so
 * every label sits over its day column.
 */
@Composable
private fun WeekdayHeader(labels: List<TextRef>) {
    val dimens = TrendsCalendarDimens
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimens.weekdayHeaderMinHeight)
            .background(LocalAppColors.current.headerBackground.compositeOver(AppTheme.baseColors.background))
            .padding(horizontal = LocalAppDimensions.current.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(dimens.daySpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (label in labels) {
            Text(
                text = label.resolve().toAnnotatedString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = LocalAppDimensions.current.spacingSmall),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = LocalAppTypography.current.label,
            )
        }
    }
}

/**
 * Flattens months into one lazy list in which every month contributes a sticky header item and one
 * item per week.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CalendarMonthsList(
    months: List<TrendsCalendarUiState.CalendarMonth>,
    onDayClicked: (LocalDate, List<Long>) -> Unit,
    onMonthReportClicked: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
    liveData: Boolean = true,
) {
    val dimens = TrendsCalendarDimens
    // Starts scrolled to the end of the list.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = Int.MAX_VALUE)
    val insetsPadding = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()
    // The extra bottom padding, plus the bottom navigation inset, leaves room for the last week to
    // scroll above the bottom area that the screen draws over the list.
    val contentPadding = combinePadding(PaddingValues(bottom = dimens.listBottomPadding), insetsPadding)

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(dimens.daySpacing),
    ) {
        // Keys embed yearMonth, and week keys also embed the week index, so months must hold
        // distinct yearMonth values because LazyColumn rejects duplicate keys. The shared
        // contentType values let week rows reuse one another's composition while scrolling.
        for (month in months) {
            stickyHeader(key = "month-${month.yearMonth}", contentType = "month-header") {
                MonthHeader(month, onMonthReportClicked)
            }
            itemsIndexed(
                items = month.weeks,
                key = { index, _ -> "week-${month.yearMonth}-$index" },
                contentType = { _, _ -> "week" },
            ) { _, week ->
                WeekRow(week, liveData, onDayClicked)
            }
        }
    }
}

/**
 * Sticky month header with the title and session count on the left and, only when the month has a
 * header chart, a stats label, the chart and a report button on the right.
 */
@Composable
private fun MonthHeader(
    month: TrendsCalendarUiState.CalendarMonth,
    onMonthReportClicked: (YearMonth) -> Unit,
) {
    val dimens = TrendsCalendarDimens
    val hasStats = month.headerChart != null
    // The same opaque composited background as the weekday header keeps week rows that scroll
    // beneath this sticky header from showing through.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.headerBackground.compositeOver(AppTheme.baseColors.background)),
    ) {
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimens.monthHeaderMinHeight)
                .padding(start = LocalAppDimensions.current.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = month.title,
                    style = LocalAppTypography.current.label,
                )
                // pluralStringResource picks the plural form by the raw sessionCount and takes no
                // format args, so the "%d" placeholder is swapped for sessionCountFormatted by
                // plain string replacement.
                Text(
                    text = pluralStringResource(R.plurals.session_count, month.sessionCount)
                        .replace("%d", month.sessionCountFormatted),
                    color = LocalAppColors.current.textSecondary,
                    style = LocalAppTypography.current.caption,
                )
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(
                    LocalAppDimensions.current.spacingSmall,
                    Alignment.End,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Without a header chart the right half stays empty but still takes its weight, so
                // the title column keeps the same width in every month.
                if (hasStats) {
                    // weight(1f, fill = false) lets the label shrink when space is tight without
                    // pushing the chart and button out of the row.
                    Text(
                        text = stringResource(R.string.month_stats_label),
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .padding(end = LocalAppDimensions.current.spacingSmall),
                        color = LocalAppColors.current.textSecondary,
                        style = LocalAppTypography.current.caption,
                    )
                    // hasStats already ensures headerChart is non-null; let hands the chart to
                    // TrendsStatsChart as a non-null value.
                    month.headerChart?.let { stats ->
                        TrendsStatsChart(stats, Modifier.size(dimens.monthStatsSize), false, false)
                    }
                    // The report button passes this month's yearMonth to the callback, which the
                    // stateless screen routes to onMonthSelected.
                    IconButton(onClick = { onMonthReportClicked(month.yearMonth) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_month_report),
                            contentDescription = null,
                            modifier = Modifier.size(dimens.iconSize),
                            tint = LocalAppColors.current.icon,
                        )
                    }
                }
            }
        }
        HorizontalDivider()
    }
}

/**
 * Each cell sits in an equal-weight Box, so a week row lines up with the weekday header columns.
 */
@Composable
private fun WeekRow(
    week: TrendsCalendarUiState.Week,
    liveData: Boolean,
    onDayClicked: (LocalDate, List<Long>) -> Unit,
) {
    val dimens = TrendsCalendarDimens
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppDimensions.current.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(dimens.daySpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A Blank cell draws nothing, but its Box is still emitted, so leading or trailing blanks
        // keep the remaining days in their weekday columns.
        for (day in week.days) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                DayCell(day, liveData, onDayClicked)
            }
        }
    }
}

/**
 * Draws one day as its number over an indicator: the day's chart if it has one, otherwise an
 * outlined circle when highlighted, otherwise a filled circle.
 */
@Composable
private fun DayCell(
    day: TrendsCalendarUiState.CalendarCell,
    liveData: Boolean,
    onDayClicked: (LocalDate, List<Long>) -> Unit,
) {
    val dimens = TrendsCalendarDimens
    when (day) {
        TrendsCalendarUiState.CalendarCell.Blank -> Unit
        is TrendsCalendarUiState.CalendarCell.Day -> {
            // Keyed on dayOfMonth, so the AnnotatedString is rebuilt only when the number changes.
            val text = remember(day.dayOfMonth) { AnnotatedString(day.dayOfMonth.toString()) }
            // fillMaxWidth plus aspectRatio(1f) makes every indicator a square as wide as its
            // column.
            val indicatorModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
            // An empty id list becomes null, so days without sessions get no click handler at all.
            val sessionIds = day.sessionIds.ifEmpty { null }
            var cellModifier = Modifier
                .fillMaxWidth()
                .alpha(if (day.enabled) 1f else 0.3f)
                .clip(RoundedCornerShape(LocalAppDimensions.current.cornerRadius))
            if (sessionIds != null) {
                // The handler is attached only for days that have sessions, and it is active only
                // while liveData is true, so taps on non-live data are ignored. The padding comes
                // after it, so the padded area is part of the tap target.
                cellModifier = cellModifier.clickable(
                    enabled = liveData,
                    onClick = { onDayClicked(day.date, sessionIds) },
                )
            }
            Column(
                modifier = cellModifier.padding(LocalAppDimensions.current.spacingSmall),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = text,
                    maxLines = 1,
                    style = LocalAppTypography.current.body,
                )
                val stats = day.chart
                // The colour is read before the branch, so the outlined and filled circles use the
                // same colour.
                val emptyColor = colorResource(R.color.calendar_day_empty)
                if (stats != null) {
                    TrendsStatsChart(stats, indicatorModifier, false, false)
                } else if (day.highlighted) {
                    Box(
                        indicatorModifier
                            .padding(LocalAppDimensions.current.spacingSmall)
                            .clip(CircleShape)
                            .border(LocalAppDimensions.current.borderWidth, emptyColor, CircleShape)
                    )
                } else {
                    Box(
                        indicatorModifier
                            .padding(LocalAppDimensions.current.spacingSmall)
                            .clip(CircleShape)
                            .background(emptyColor)
                    )
                }
            }
        }
    }
}
