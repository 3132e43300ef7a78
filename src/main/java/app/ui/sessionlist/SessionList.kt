package app.ui.sessionlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.chart.SnoringMiniChart
import com.lanvolio.app.chart.SnoringMiniChartData
import com.lanvolio.app.data.BaseIconEntity
import app.theme4.AppTheme
import app.theme4.AppTheme.Sizes as SpacingTokens
import app.theme4.spacingLocal
import app.theme4.colorsLocal
import app.theme4.typographyLocal
import app.resources4.DrawableIds
import app.resources4.PluralsRes
import app.resources4.StringRes
import app.widget.SleepNoteIcon
import app.component.compose.blurOrAlpha
import app.ui.buttons.UpgradeButton
import app.modifier.clickable as appClickable
import shimmer.ShimmerDefaults
import shimmer.rememberShimmer
import shimmer.shimmer
import com.caltevex.compose2.spacerWidth
import widget.StackRow
import app.chart.SnoreGaugeChart

/**
 * Session history list: sticky month headers, each followed by its session rows.
 *
 * Stateless: data flows in via [uiState]; interactions are callback lambdas.
 *
 * @param onSessionClick invoked with the session id when a session row is tapped.
 * @param uiState loading or loaded [SessionListState].
 * @param modifier applied to the list container.
 * @param onSelectionToggle invoked when a session row is toggled in selection mode.
 * @param onLockedClick invoked when a premium-locked row or its upgrade button is tapped.
 * @param contentPadding padding around the list content.
 */
@Composable
internal fun SessionList(
    onSessionClick: (sessionId: Long) -> Unit,
    uiState: SessionListState,
    modifier: Modifier = Modifier,
    onSelectionToggle: (sessionId: Long, selected: Boolean) -> Unit = { _, _ -> },
    onLockedClick: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    when (uiState) {
        // contentPadding is not applied to the loading placeholder, only the modifier.
        SessionListState.Loading -> SessionListLoading(modifier = modifier)

        is SessionListState.Loaded -> LazyColumn(
            modifier = modifier,
                contentPadding = contentPadding,
        ) {
            // Months appear in the order of uiState.months. A group with no sessions still shows
            // its header.
            for (group: SessionListState.MonthGroup in uiState.months) {
                // Keys must be unique across the whole list, and Compose throws on a duplicate, so
                // two months with the same title would crash. The "month-" and "session-" prefixes
                // keep header keys from clashing with row keys.
                stickyHeader(key = "month-${group.header.title}", contentType = "month-header") {
                    MonthHeaderRow(header = group.header)
                }

                // The session id is the stable key that lets animateItem follow a row when the
                // list changes. The same id appearing twice, even in different months, throws.
                items(
                    items = group.sessions,
                    key = { item: SessionListState.SessionItem -> "session-${item.sessionId}" },
                    contentType = { "session" },
                ) { session: SessionListState.SessionItem ->
                    SessionRow(
                        item = session,
                        selectionMode = uiState.selectable,
                        selected = session.selected,
                        premiumLocked = session.premiumLocked,
                        onClick = { onSessionClick(session.sessionId) },
                        onToggle = { checked: Boolean -> onSelectionToggle(session.sessionId, checked) },
                        onLockedClick = onLockedClick,
                        modifier = Modifier.animateItem(),
                    )
                    // Every row is followed by a divider, the last row of a month included, before
                    // the next header draws its own top divider.
                    HorizontalDivider()
                }
            }
        }
    }
}

/** Month header row: divider, title with session count, divider. */
@Composable
private fun MonthHeaderRow(header: SessionListState.MonthHeader) {
    // Compositing over the surface makes the background opaque whenever the surface is. That keeps
    // rows scrolling beneath the sticky header from showing through a translucent header colour.
    Column(
        modifier = Modifier
            .background(colorsLocal.current.headerBackground.compositeOver(AppTheme.palette.surface)),
    ) {
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = SessionListDefaults.headerHeight)
                .padding(horizontal = spacingLocal.current.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = header.title,
                style = typographyLocal.current.label,
                modifier = Modifier.weight(1f),
            )
            // The first count picks the plural form and the second fills the number into the
            // string.
            Text(
                text = pluralStringResource(PluralsRes.sessions_count, header.sessionsCount, header.sessionsCount),
                color = colorsLocal.current.secondaryText,
            )
        }
        HorizontalDivider()
    }
}

/**
 * Session row: checkbox (only in selection mode), labels, mini-chart thumbnail with badges,
 * snore gauge and chevron.
 *
 * When [premiumLocked] is true, the row content is blurred and an upgrade prompt is shown
 * on top of it.
 *
 * @param onClick tap when not in selection mode and not locked.
 * @param onToggle invoked with the new checked state when the row is toggled.
 * @param onLockedClick invoked when a locked row or its upgrade button is tapped.
 * @param item the [SessionListState.SessionItem] to render.
 * @param modifier applied to the outer row container.
 * @param selectionMode shows the checkbox when true; any tap then toggles selection.
 * @param selected checkbox checked state.
 * @param premiumLocked blurs the row and shows the upgrade prompt when true.
 */
@Composable
private fun SessionRow(
    onClick: () -> Unit,
    onToggle: (selected: Boolean) -> Unit,
    onLockedClick: () -> Unit,
    item: SessionListState.SessionItem,
    modifier: Modifier = Modifier,
    selectionMode: Boolean = true,
    selected: Boolean = false,
    premiumLocked: Boolean = false,
) {
    // The spacing tokens are read once and shared by the row and the locked overlay.
    val sp: SpacingTokens = spacingLocal.current
    // The Box stacks the upgrade prompt over the row. The row's click handler checks selectionMode
    // before premiumLocked, so in selection mode a locked row still toggles instead of prompting
    // an upgrade.
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Row content — blurred when locked.
        val rowModifier: Modifier = (if (premiumLocked) Modifier.blurOrAlpha() else Modifier)
            .fillMaxWidth()
            .defaultMinSize(minHeight = SessionListDefaults.itemHeight)
            .appClickable(
                onClick = {
                    if (selectionMode) onToggle(!selected)
                    else if (premiumLocked) onLockedClick()
                    else onClick()
                },
            )
            .padding(horizontal = sp.horizontalPadding)

        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Inside a Row this expands and shrinks horizontally, so the labels slide across as
            // selection mode turns on or off.
            AnimatedVisibility(visible = selectionMode) {
                // onToggle gets the new checked state, the same value a tap on the row passes as
                // !selected.
                Checkbox(
                    checked = selected,
                    onCheckedChange = onToggle,
                    modifier = Modifier.padding(end = sp.rowSpacing),
                )
            }

            Column {
                Text(
                    text = item.dayLabel,
                    style = typographyLocal.current.label,
                )
                Text(
                    text = item.durationLabel,
                    color = colorsLocal.current.secondaryText,
                )
            }

            // Center column: mini-chart thumbnail + badge icons.
            spacerWidth(sp.rowSpacing)
            SessionRowContent(
                item = item,
                modifier = Modifier.weight(1f),
            )

            // Gauge + chevron.
            spacerWidth(sp.rowSpacing)
            // The gauge is fixed to the minimum touch-target size. animateContentSize comes before
            // size, so it animates only changes within that fixed box.
            SnoreGaugeChart(
                data = item.snoreGauge,
                modifier = Modifier
                    .animateContentSize()
                    .size(SessionListDefaults.minTouchTarget),
            )
            spacerWidth(sp.rowSpacing)
            Icon(
                painter = painterResource(DrawableIds.arrow_right),
                contentDescription = null,
                tint = colorsLocal.current.secondaryText,
            )
        }

        // Upgrade prompt over locked rows.
        if (premiumLocked) {
            // matchParentSize does not add to the Box's size, so the prompt takes the row's height
            // and width rather than growing it.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(horizontal = sp.horizontalPadding)
                    .matchParentSize(),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(sp.rowSpacing),
                ) {
                    // The text and the button box both have weight 1, so each takes half the
                    // width. The button is right-aligned within its half.
                    Text(
                        text = stringResource(StringRes.session_locked_message),
                        modifier = Modifier.weight(1f),
                    )
                    Box(
                        contentAlignment = Alignment.CenterEnd,
                        modifier = Modifier.weight(1f),
                    ) {
                        UpgradeButton(
                            onClick = onLockedClick,
                            text = stringResource(StringRes.upgrade_button),
                            color = colorsLocal.current.buttonColor,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Center content of a session row: mini-chart thumbnail + influence badges.
 */
@Composable
private fun SessionRowContent(
    item: SessionListState.SessionItem,
    modifier: Modifier = Modifier,
) {
    val sp: SpacingTokens = spacingLocal.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(sp.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SnoringMiniChartSection(
            item = item,
            modifier = Modifier
                .fillMaxWidth()
                .height(SessionListDefaults.thumbnailSize),
        )

        StackRow(horizontalAlignment = Alignment.CenterVertically, centered = true) {
            // An empty influences list leaves this row empty, but the spacing above it is still
            // reserved.
            for (influence: BaseIconEntity in item.influences) SleepNoteIcon(
                influence,
                Modifier.size(SessionListDefaults.badgeSize),
                false,
            )
        }
    }
}

/**
 * Mini snoring chart, loaded asynchronously per session; a shimmer placeholder is shown
 * until the data is available.
 */
@Composable
private fun SnoringMiniChartSection(
    item: SessionListState.SessionItem,
    modifier: Modifier = Modifier,
) {
    val chartDataState: State<SnoringMiniChartData?> = produceState<SnoringMiniChartData?>(
        initialValue = null,
        key1 = item.sessionId,
    ) {
        // The load restarts only when sessionId changes. A row scrolled off screen leaves
        // composition and cancels its load, so scrolling back starts again from null. A null
        // result keeps the shimmer placeholder showing.
        value = item.miniChart()
    }

    val data: SnoringMiniChartData? = chartDataState.value
    if (data != null) SnoringMiniChart(data, modifier)
    else Box(
        modifier = modifier
            .shimmer(rememberShimmer(ShimmerDefaults.Default))
            .clip(RoundedCornerShape(spacingLocal.current.cornerRadius))
            .background(colorsLocal.current.placeholder),
    )
}

/** Shimmer loading placeholder: one header block followed by three row blocks. */
@Composable
private fun SessionListLoading(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier
                .shimmer(rememberShimmer(ShimmerDefaults.Default))
                .padding(horizontal = spacingLocal.current.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(spacingLocal.current.rowSpacing),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SessionListDefaults.iconSize)
                    .clip(RoundedCornerShape(spacingLocal.current.cornerRadius))
                    .background(colorsLocal.current.placeholder),
            )
            // The number of placeholder rows is fixed at three, whatever the eventual list length.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SessionListDefaults.itemHeight)
                        .clip(RoundedCornerShape(spacingLocal.current.cornerRadius))
                        .background(colorsLocal.current.placeholder),
                )
            }
        }
}
