/*
 * Renders a full-screen filter editor for trends and sends every user choice to a
 * TrendsFilterListener, without changing any filter state itself. The first TrendsFilterScreen
 * overload links a Koin view model to the stateless overload. It collects the view model's UI
 * state, consumes its one-shot events for closing and navigation, and maps system back to onDone.
 * The stateless overload stacks a header, a LazyColumn of five collapsible sections and a bottom
 * apply bar. It also shows a date picker dialog whenever the state carries one. Each section body
 * reads only its own slice of TrendsFilterUiState and forwards edits to the listener, so the
 * screen redraws only when new state arrives.
 */
package com.lanvolio.app.ui.trends2.filter

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.navigation.NavigationBarVisibilityEffect
import app.navigation.rememberNavController
import buttons.FilterSectionHelpButton
import com.lanvolio.app.R
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.trends2.FilterEnabledState
import lorlavel.TrendsFilterScreenDefaults
import app.modifier.clickable as appClickable
import org.koin.androidx.compose.koinViewModel
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import bm.Destination
import compose.ext.toAnnotatedString
import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppTypography
import theme.ScreenBackground
import app.trends.TrendsFilter
import kotlin.math.roundToInt
import kotlin.ranges.IntRange

/**
 * Wires the view model to the stateless screen. It hides the app's navigation bar while shown and
 * turns view-model events into a close callback or navigation to preferences. Back presses go
 * through viewModel.onDone so that the view model decides how the screen closes.
 */
@Composable
fun TrendsFilterScreen(onClose: () -> Unit, modifier: Modifier = Modifier) {
    NavigationBarVisibilityEffect(visible = false)

    val viewModel: TrendsFilterViewModel = koinViewModel()

    val uiState by viewModel.uiStateFlow.collectAsState()

    val navController = rememberNavController()

    // Keyed on the callback, view model and nav controller, so the loop restarts if any of them
    // changes. Each event is handled once as it arrives, instead of being replayed from state on
    // recomposition.
    LaunchedEffect(onClose, viewModel, navController) {
        for (action in viewModel.events) {
            when (action) {
                FilterAction.CloseAction -> onClose()
                FilterAction.OpenPreferencesAction -> navController.navigate(AppNavToken.Preferences)
            }
        }
    }

    // Intercepts system back so it follows the same path as the header close button, not the
    // default pop.
    BackHandler { viewModel.onDone() }

    TrendsFilterScreen(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier,
    )
}

/**
 * Stateless body of the screen, driven only by uiState and eventHandler, so it can be rendered
 * with any listener. It returns the result of the dialog call when uiState.datePicker is set and
 * null otherwise. The dialog is emitted after the Column, so it is drawn above the screen.
 */
@Composable
fun TrendsFilterScreen(
    uiState: TrendsFilterUiState,
    eventHandler: TrendsFilterListener,
    modifier: Modifier = Modifier,
): Unit? {
    val defaults = TrendsFilterScreenDefaults
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ScreenBackground.current.color),
    ) {
        // The header's close button calls onDone, while the apply bar's button calls onClose. Both
        // actions reach the listener by different methods.
        Header(
            onClose = eventHandler::onDone,
            coverage = uiState.coverage,
        )

        HorizontalDivider()

        // weight(1f) lets the list take all height left between the header and the apply bar, so
        // the bar stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            // Leaves room below the last section for the apply bar and the navigation bar.
            contentPadding = PaddingValues(
                bottom = defaults.applyBarHeight + LocalAppDimens.current.spacingMedium +
                    WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()
                        .calculateBottomPadding(),
            ),
        ) {
            // Each call adds a sticky header plus a body item. The key strings must stay unique
            // across sections, because collapsibleSection builds the lazy item keys from them.
            collapsibleSection(
                key = "remedies",
                titleResId = R.string.remedies,
                section = uiState.remedies,
                sectionKey = TrendsFilterUiState.SectionKey.Remedies,
                eventHandler = eventHandler,
            ) {
                RemediesSectionBody(uiState.remedies, eventHandler)
            }
            collapsibleSection(
                key = "factors",
                titleResId = R.string.factors,
                section = uiState.factors,
                sectionKey = TrendsFilterUiState.SectionKey.Factors,
                eventHandler = eventHandler,
            ) {
                FactorsSectionBody(uiState.factors, eventHandler)
            }
            collapsibleSection(
                key = "rest-rating",
                titleResId = R.string.rest_rating,
                section = uiState.restRating,
                sectionKey = TrendsFilterUiState.SectionKey.RestRating,
                eventHandler = eventHandler,
            ) {
                RestRatingSectionBody(uiState.restRating, eventHandler)
            }
            collapsibleSection(
                key = "dates",
                titleResId = R.string.dates,
                section = uiState.dates,
                sectionKey = TrendsFilterUiState.SectionKey.Dates,
                eventHandler = eventHandler,
            ) {
                DatesSectionBody(uiState.dates, eventHandler)
            }
            collapsibleSection(
                key = "weight",
                titleResId = R.string.weight,
                section = uiState.weight,
                sectionKey = TrendsFilterUiState.SectionKey.Weight,
                eventHandler = eventHandler,
            ) {
                WeightSectionBody(uiState.weight, eventHandler)
            }
        }

        ApplyBar(
            onApply = eventHandler::onClose,
            onReset = eventHandler::onClear,
            isResetEnabled = uiState.resetAllEnabled,
            isApplyEnabled = uiState.applyEnabled,
        )
    }

    // datePicker acts as the open or closed flag for the dialog: the listener shows it by setting
    // this state and hides it by clearing it, usually in onDateSelected or onDismiss.
    return uiState.datePicker?.let { datePicker ->
        FilterDatePickerDialog(
            onDatePicked = eventHandler::onDateSelected,
            onDismiss = eventHandler::onDismiss,
            state = datePicker,
        )
    }
}

/**
 * Top bar with a close button, the title and a session count. The top system-bar inset is applied
 * as padding before the minimum height, so the row sits below the status bar and still gets its
 * full height.
 */
@Composable
private fun Header(onClose: () -> Unit, coverage: TrendsFilterUiState.Coverage) {
    val defaults = TrendsFilterScreenDefaults
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues())
            .heightIn(min = defaults.sectionHeight)
            .padding(
                start = LocalAppDimens.current.spacingSmall,
                end = LocalAppDimens.current.screenPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onClose) {
            Icon(
                Icons.Filled.Close,
                contentDescription = null
            )
        }
        Text(
            text = stringResource(R.string.trends_filter_title),
            modifier = Modifier.weight(1f),
            maxLines = 2,
            style = LocalAppTypography.current.title,
        )

        val total = coverage.total
        // The plural form is chosen by the total count, and the "%d" placeholder is then replaced
        // by hand so it can hold two numbers. With matching 12 and total 40 on a resettable
        // coverage the text is "12 / 40". Without an active filter it is just "40".
        val countText = pluralStringResource(R.plurals.sessions_count, total).replace(
            "%d",
            if (coverage.isResettable()) "${coverage.matching} / $total" else total.toString(),
        )
        // The accent color marks that some filter is narrowing the sessions, using the same
        // isResettable test as the text above.
        val countColor = if (coverage.isResettable()) {
            LocalAppColors.current.accent
        } else {
            LocalAppColors.current.textSecondary
        }
        Text(
            text = countText,
            modifier = Modifier.weight(1f, fill = true),
            color = countColor,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Draws one TagRowItem per row. Each row is bound into the callback here, so the row composable
 * only reports the new state and the caller learns which row changed.
 */
@Composable
private fun <K : TrendsFilter.FilterKey> TagList(
    onStateChanged: (TrendsFilterUiState.TagRow<K>, FilterEnabledState) -> Unit,
    rows: List<TrendsFilterUiState.TagRow<K>>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        rows.forEach { row ->
            TagRowItem(
                onStateChanged = { next -> onStateChanged(row, next) },
                row = row,
            )
        }
    }
}

@Composable
private fun <K : TrendsFilter.FilterKey> TagRowItem(
    onStateChanged: (FilterEnabledState) -> Unit,
    row: TrendsFilterUiState.TagRow<K>,
) {
    val defaults = TrendsFilterScreenDefaults
    // A row stays usable while it has matches or while a state is set on it. For example, a tag
    // with 0 matches set to EXCLUDE stays enabled, so the user can still clear it. Otherwise it is
    // drawn at 30% opacity and its buttons ignore taps.
    val enabled = row.matchingCount > 0 || row.state != FilterEnabledState.OFF

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = defaults.tagHeight)
            .alpha(if (enabled) 1f else 0.3f)
            .padding(horizontal = LocalAppDimens.current.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TagIcon(
            icon = row.icon,
            state = row.state
        )

        Spacer(modifier = Modifier.width(LocalAppDimens.current.spacingSmall))
        Text(
            text = row.name.resolve().toAnnotatedString(),
            modifier = Modifier.weight(1f),
            maxLines = 2,
        )

        Text(
            text = "(${row.matchingCount})",
            modifier = Modifier.padding(horizontal = LocalAppDimens.current.spacingXSmall),
            color = LocalAppColors.current.textSecondary,
            style = LocalAppTypography.current.caption,
        )

        IncludeExcludeButtons(
            onStateChanged = onStateChanged,
            state = row.state,
            enabled = enabled,
        )
    }
}

/**
 * Circular tag icon whose border color shows the tag's filter state. When the defaults give no
 * color for a state, tagStateColor returns Color.Unspecified and the theme's neutral border is
 * used.
 */
@Composable
private fun TagIcon(icon: Destination, state: FilterEnabledState) {
    val defaults = TrendsFilterScreenDefaults
    var borderColor = defaults.tagStateColor(state)
    if (borderColor == Color.Unspecified) {
        borderColor = LocalAppColors.current.tagIconBorder
    }
    Box(
        modifier = Modifier
            .size(defaults.tagIconSize)
            .clip(CircleShape)
            .border(LocalAppDimens.current.borderWidth, borderColor, CircleShape)
            .background(LocalAppColors.current.surface),
        contentAlignment = Alignment.Center,
    ) {
        // Gives a text style to anything inside icon.painter() that draws text.
        ProvideTextStyle(defaults.tagAbbreviationStyle) {
            Image(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.size(defaults.tagImageSize),
            )
        }
    }
}

/**
 * Bottom bar holding reset-all and apply. The background is composited over the screen color, so
 * list content scrolling beneath does not show through a translucent surface color.
 */
@Composable
private fun ApplyBar(
    onApply: () -> Unit,
    onReset: () -> Unit,
    isResetEnabled: Boolean,
    isApplyEnabled: Boolean,
) {
    val defaults = TrendsFilterScreenDefaults
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalAppColors.current.surface.compositeOver(ScreenBackground.current.color)
            )
            .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues())
            .height(defaults.applyBarHeight)
            .padding(horizontal = LocalAppDimens.current.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(
            onClick = onReset,
            enabled = isResetEnabled,
        ) {
            // A disabled reset button gets the secondary text color in addition to the button's
            // own disabled handling.
            val resetColor = if (isResetEnabled) {
                LocalAppColors.current.textPrimary
            } else {
                LocalAppColors.current.textSecondary
            }
            Text(
                text = stringResource(R.string.reset_all),
                color = resetColor,
                style = LocalAppTypography.current.body,
            )
        }
        Spacer(Modifier.weight(1f))
        Button(
            onClick = onApply,
            enabled = isApplyEnabled,
            shape = RoundedCornerShape(LocalAppDimens.current.cornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.accent),
        ) {
            Text(stringResource(R.string.apply))
        }
    }
}

/**
 * Round toggle icon used for include, exclude and rating selection. When selected it takes the
 * given color, otherwise the secondary text color. When enabled is false, appClickable gets
 * enabled = false.
 */
@Composable
private fun IncludeExcludeButton(
    onClick: () -> Unit,
    iconResId: Int,
    color: Color,
    selected: Boolean,
    enabled: Boolean,
) {
    val defaults = TrendsFilterScreenDefaults
    val tint = if (selected) color else LocalAppColors.current.textSecondary
    Box(
        modifier = Modifier
            .size(defaults.toggleButtonSize)
            .clip(CircleShape)
            .appClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(defaults.toggleIconSize),
            tint = tint,
        )
    }
}

/**
 * Clickable section title row. A tap on it calls onClick (wired to toggle expansion) and the
 * optional reset button calls onReset. The reset button is a separate clickable child, so its taps
 * go to onReset and not to the row's onClick.
 */
@Composable
private fun SectionHeader(
    onClick: () -> Unit,
    onReset: () -> Unit,
    titleResId: Int,
    isExpanded: Boolean,
    isResettable: Boolean,
) {
    val defaults = TrendsFilterScreenDefaults
    // Animates the chevron between 0° (pointing down, collapsed) and 180° (pointing up, expanded)
    // rather than swapping icons.
    val chevronRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "chevron",
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = defaults.sectionHeight)
            .appClickable(onClick = onClick)
            .padding(horizontal = LocalAppDimens.current.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(titleResId),
            modifier = Modifier.weight(1f),
            style = LocalAppTypography.current.sectionTitle,
        )

        if (isResettable) {
            TextButton(onClick = onReset) {
                Text(stringResource(R.string.reset))
            }
        }

        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier
                .size(defaults.chevronSize)
                .rotate(chevronRotation),
            tint = LocalAppColors.current.textSecondary,
        )
    }
}

/**
 * One rest-rating choice. The whole row and its include button call the same onClick, so both
 * toggle the same rating.
 */
@Composable
private fun RestRatingRowItem(
    onClick: () -> Unit,
    row: TrendsFilterUiState.RestRatingRow,
) {
    val defaults = TrendsFilterScreenDefaults
    // As with tag rows, a rating with no matches stays enabled while selected, so it can still be
    // deselected.
    val enabled = row.matchingCount > 0 || row.selected

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = defaults.tagHeight)
            .alpha(if (enabled) 1f else 0.3f)
            .appClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = LocalAppDimens.current.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // backgroundResId is only tested against 0 here. A non-zero value turns on a
        // surface-colored circle, and the drawable itself is not drawn.
        val iconBackground = if (row.backgroundResId != 0) {
            Modifier.background(
                LocalAppColors.current.surface.compositeOver(ScreenBackground.current.color)
            )
        } else {
            Modifier
        }
        Box(
            modifier = Modifier
                .size(defaults.tagIconSize)
                .clip(CircleShape)
                .then(iconBackground),
            contentAlignment = Alignment.Center,
        ) {
            // 0 means the row has no icon. The empty circle still keeps the title column aligned
            // with the other rows.
            if (row.iconResId != 0) {
                Icon(
                    painter = painterResource(row.iconResId),
                    contentDescription = stringResource(row.titleResId),
                    modifier = Modifier.size(defaults.ratingIconSize),
                    tint = Color.Unspecified,
                )
            }
        }

        Spacer(modifier = Modifier.width(LocalAppDimens.current.spacingSmall))

        Text(
            text = stringResource(row.titleResId),
            modifier = Modifier.weight(1f),
        )

        Text(
            text = "(${row.matchingCount})",
            modifier = Modifier.padding(horizontal = LocalAppDimens.current.spacingXSmall),
            color = LocalAppColors.current.textSecondary,
            style = LocalAppTypography.current.caption,
        )

        IncludeExcludeButton(
            onClick = onClick,
            iconResId = R.drawable.ic_filter_include,
            color = LocalAppColors.current.accent,
            selected = row.selected,
            enabled = enabled,
        )
    }
}

/**
 * Remedies list or its empty hint. A row change is reported through onPreferenceChanged with the
 * row's key. A null hint leaves the empty body with blank text.
 */
@Composable
private fun RemediesSectionBody(
    content: TrendsFilterUiState.FilterSection.RemediesSection,
    eventHandler: TrendsFilterListener
) {
    when {
        content.items.isEmpty() -> {
            EmptySectionBody(content.emptyHint?.resolve()?.toString() ?: "")
        }

        else -> {
            TagList(
                onStateChanged = { row, state ->
                    eventHandler.onPreferenceChanged(row.key, state)
                },
                rows = content.items,
            )
        }
    }
}

/**
 * Same layout as the remedies body, but factor changes are reported through
 * onSectionFilterChanged.
 */
@Composable
private fun FactorsSectionBody(
    content: TrendsFilterUiState.FilterSection.FactorsSection,
    eventHandler: TrendsFilterListener
) {
    when {
        content.items.isEmpty() -> {
            EmptySectionBody(content.emptyHint?.resolve()?.toString() ?: "")
        }

        else -> {
            TagList(
                onStateChanged = { row, state ->
                    eventHandler.onSectionFilterChanged(row.key, state)
                },
                rows = content.items,
            )
        }
    }
}

/**
 * A non-null noDataHint wins over any items and shows the hint with a help button. Otherwise one
 * row per rating is listed, and each tap sends that row's rating to onRatingChanged.
 */
@Composable
private fun RestRatingSectionBody(
    content: TrendsFilterUiState.FilterSection.RestRatingSection,
    eventHandler: TrendsFilterListener
) {
    when {
        content.noDataHint != null -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(TrendsFilterScreenDefaults.sectionContentPadding),
                verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.spacingMedium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = content.noDataHint.resolve().toString(),
                    color = LocalAppColors.current.textHint,
                    textAlign = TextAlign.Center,
                )
                // The help button is wired to the listener's onReset, with the "go to preferences"
                // label.
                FilterSectionHelpButton(onClick = eventHandler::onReset) {
                    Text(stringResource(R.string.go_to_preferences))
                }
            }
        }  else -> {
            Column(modifier = Modifier.fillMaxWidth()) {
                content.items.forEach { row ->
                    RestRatingRowItem(
                        onClick = { eventHandler.onRatingChanged(row.rating) },
                        row = row,
                    )
                }
            }
        }
    }
}

/**
 * Shows the current date range as two buttons. Picking a date happens in the dialog: each button
 * only tells the listener which edge to edit, through onDateEdgeChanged.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DatesSectionBody(
    content: TrendsFilterUiState.FilterSection.DatesSection,
    eventHandler: TrendsFilterListener
) {
    val defaults = TrendsFilterScreenDefaults
    val availableRange = content.bounds
    when {
        // Null bounds means there are no dated sessions at all, so there is nothing to choose
        // from.
        availableRange == null -> {
            EmptySectionBody(stringResource(R.string.no_data))
        }
        else -> {
            // With no selection the full available range is shown, so the buttons always show real
            // dates.
            val range = content.selection ?: availableRange
            // Built once per composition of this body and reused for both edges. The locale is
            // taken when the formatter is created, so a locale change is only picked up after this
            // body leaves and re-enters composition.
            val formatter = remember { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM) }
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(defaults.sectionContentPadding),
                horizontalArrangement = Arrangement.spacedBy(
                    LocalAppDimens.current.spacingSmall,
                    Alignment.CenterHorizontally,
                ),
                verticalArrangement = Arrangement.spacedBy(
                    LocalAppDimens.current.spacingSmall,
                    Alignment.CenterVertically,
                ),
                itemVerticalAlignment = Alignment.CenterVertically,
            ) {
                DateButton(
                    text = formatter.format(range.start),
                    onClick = { eventHandler.onDateEdgeChanged(TrendsFilterUiState.DateEdge.Start) },
                )

                Text("—", color = LocalAppColors.current.textSecondary)

                DateButton(
                    text = formatter.format(range.endInclusive),
                    onClick = { eventHandler.onDateEdgeChanged(TrendsFilterUiState.DateEdge.End) },
                )
            }
        }
    }
}

/**
 * Weight range slider plus a switch for sessions with no weight. The range is held locally while
 * dragging and reported only once the drag ends.
 */
@Composable
private fun WeightSectionBody(
    content: TrendsFilterUiState.FilterSection.WeightSection,
    eventHandler: TrendsFilterListener
) {
    val defaults = TrendsFilterScreenDefaults
    val bounds = content.bounds
    // The slider needs known bounds and no hint. In every other case the else branch shows the
    // hint, or the generic no-data text.
    if (bounds != null && content.noDataHint == null) {
        val selection = content.selection ?: bounds
        val unit = stringResource(
            if (content.unitKg) R.string.weight_unit_metric else R.string.weight_unit_imperial
        )
        // Keyed on bounds, so new bounds rebuild the state from the current selection. Dragging
        // changes only this local value until the drag ends.
        var sliderRange by remember(bounds) {
            mutableStateOf(selection.start.toFloat()..selection.endInclusive.toFloat())
        }
        // Keeps the slider in step when the selection changes from outside.
        LaunchedEffect(selection.start, selection.endInclusive) {
            val newRange = selection.start.toFloat()..selection.endInclusive.toFloat()
            if (newRange != sliderRange) {
                sliderRange = newRange
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(defaults.sectionContentPadding),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = "${sliderRange.start.roundToInt()} $unit",
                    style = LocalAppTypography.current.body,
                )
                Text(
                    text = "${sliderRange.endInclusive.roundToInt()} $unit",
                    style = LocalAppTypography.current.body,
                )
            }

            // Values move in whole units: steps is the count of stops between the ends. For bounds
            // 50..90 that is 39 steps, so 41 positions, one per integer. With bounds 70..70 the
            // formula gives -1, which is raised to 0, so the slider has no inner stops.
            RangeSlider(
                value = sliderRange,
                onValueChange = { sliderRange = it },
                modifier = Modifier.fillMaxWidth(),
                valueRange = bounds.start.toFloat()..bounds.endInclusive.toFloat(),
                steps = (bounds.endInclusive - bounds.start - 1).coerceAtLeast(0),
                onValueChangeFinished = {
                    val range = IntRange(
                        sliderRange.start.roundToInt(),
                        sliderRange.endInclusive.roundToInt(),
                    )
                    // The full range means no weight filter.
                    eventHandler.onRangeChanged(if (range == bounds) null else range)
                },
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.include_sessions_without_weight),
                    modifier = Modifier.weight(1f),
                )
                // The switch has no local state. It shows content.includeNoWeightSessions and
                // moves only when the listener publishes new state.
                Switch(
                    checked = content.includeNoWeightSessions,
                    onCheckedChange = eventHandler::onIncludeChanged,
                    colors = SwitchDefaults.colors(checkedTrackColor = LocalAppColors.current.accent),
                )
            }
        }
    } else {
        EmptySectionBody(
            content.noDataHint?.resolve()?.toString() ?: stringResource(R.string.no_data)
        )
    }
}


/**
 * Date edge button drawn with text-button colors on a filled button shape.
 */
@Composable
private fun DateButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(LocalAppDimens.current.cornerRadius),
        colors = ButtonDefaults.textButtonColors(contentColor = LocalAppColors.current.dateButtonContent),
    ) {
        Text(text)
    }
}

/**
 * Adds one section to a LazyColumn as two items: a sticky header and a body. The "h-" and "b-"
 * prefixes keep the two keys of a section distinct, and contentType lets the list reuse
 * compositions between sections of the same kind.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.collapsibleSection(
    key: String,
    titleResId: Int,
    section: TrendsFilterUiState.FilterSection,
    sectionKey: TrendsFilterUiState.SectionKey,
    eventHandler: TrendsFilterListener,
    body: @Composable () -> Unit,
) {
    val defaults = TrendsFilterScreenDefaults
    // A sticky header stays pinned at the top while its body scrolls under it. The composited
    // background stops the body from showing through.
    stickyHeader(key = "h-$key", contentType = "filter-section-header") {
        Box(
            modifier = Modifier.background(
                LocalAppColors.current.surface.compositeOver(ScreenBackground.current.color)
            ),
        ) {
            SectionHeader(
                onClick = { eventHandler.onSectionExpanded(sectionKey) },
                onReset = { eventHandler.onSectionClicked(sectionKey) },
                titleResId = titleResId,
                isExpanded = section.isExpanded,
                isResettable = section.isResettable,
            )
            HorizontalDivider(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
    // The body item stays in the list even when collapsed. AnimatedVisibility only hides its
    // content, which keeps item keys and scroll positions stable as sections open and close.
    item(key = "b-$key", contentType = "filter-section-body") {
        AnimatedVisibility(
            visible = section.isExpanded,
            enter = defaults.enabledBorder,
            exit = defaults.disabledBorder,
        ) {
            body()
        }
    }
}

/**
 * Centered hint text used by every section when it has nothing to show.
 */
@Composable
private fun EmptySectionBody(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(TrendsFilterScreenDefaults.sectionContentPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = LocalAppColors.current.textHint,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Material date picker limited to the range from the state. The dialog reports the chosen date as
 * UTC milliseconds through onDatePicked and reports every other exit through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterDatePickerDialog(
    onDatePicked: (Long) -> Unit,
    onDismiss: () -> Unit,
    state: TrendsFilterUiState.DatePicker,
) {
    // The picker state is created once while the dialog stays in composition, so the initial date
    // and limits come from the state at the time it opened.
    val pickerState = rememberDatePickerState(
        initialSelectedDateMillis = state.initialMillisUtc,
        yearRange = state.selectableYears,
        selectableDates = object : SelectableDates {
            override fun isSelectableYear(year: Int): Boolean {
                return year in state.yearRange
            }

            // Bounds are inclusive at both ends: a date exactly at minMillisUtc or maxMillisUtc
            // can be picked.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return utcTimeMillis in state.minMillisUtc..state.maxMillisUtc
            }
        },
    )

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    pickerState.selectedDateMillis?.let(onDatePicked) ?: onDismiss()
                },
                enabled = pickerState.selectedDateMillis != null,
            ) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
    ) {
        DatePicker(state = pickerState)
    }
}

/**
 * Include and exclude toggles for one tag, with at most one of them active. Tapping the active
 * button returns the state to OFF, and tapping the other one switches to it. For example, from
 * INCLUDE a tap on exclude gives EXCLUDE, and a tap on include gives OFF.
 */
@Composable
private fun IncludeExcludeButtons(
    onStateChanged: (FilterEnabledState) -> Unit,
    state: FilterEnabledState,
    enabled: Boolean,
) {
    val defaults = TrendsFilterScreenDefaults
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The new state is computed from the state passed in, not read back later, so every tap is
        // judged against the last state shown.
        IncludeExcludeButton(
            onClick = {
                val newState = if (state == FilterEnabledState.INCLUDE) {
                    FilterEnabledState.OFF
                } else {
                    FilterEnabledState.INCLUDE
                }
                onStateChanged(newState)
            },
            iconResId = R.drawable.ic_filter_include,
            color = LocalAppColors.current.accent,
            selected = state == FilterEnabledState.INCLUDE,
            enabled = enabled,
        )

        IncludeExcludeButton(
            onClick = {
                val newState = if (state == FilterEnabledState.EXCLUDE) {
                    FilterEnabledState.OFF
                } else {
                    FilterEnabledState.EXCLUDE
                }
                onStateChanged(newState)
            },
            iconResId = R.drawable.ic_filter_exclude,
            color = defaults.improvementColor(false),
            selected = state == FilterEnabledState.EXCLUDE,
            enabled = enabled,
        )
    }
}
