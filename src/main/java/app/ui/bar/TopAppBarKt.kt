/*
 * Builds a top app bar with a back button, a title and a row of actions. TopAppBar wraps a string
 * in TopAppBarTitle and hands it to TopAppBarContent, whose custom Layout measures three slots in
 * a fixed order: navigation button, title, then actions. The button and actions are measured
 * first, because their widths plus the theme's action spacing set how much width is left for the
 * title. When centered, both sides reserve the larger of those widths. Vertically, title and
 * actions share a first baseline when both report one and are centered otherwise.
 */
package app.ui.bar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import app.button.AppIconButton
import app.button.AppIconButtonDefaults
import app.icons.ArrowLeft
import app.icons.Icons
import app.resources4.StringRes
import app.theme2.AppTheme
import com.lanvolio.presentation.component.button.AppIconButtonStyle

/**
 * Top app bar with a back button, a [text] title and optional actions icon buttons.
 * - [onBackButtonClick] Callback on back button click
 * - [text] Title text
 * - [modifier] Modifier
 * - [horizontalAlignment] Alignment of the title; [Alignment.CenterHorizontally] centers it in the bar
 * - [containerColor] Background [Color]
 * - [windowInsets] Window insets of the top app bar
 * - [scrollBehavior] Optional [TopAppBarScrollBehavior]
 * - [actions] Composable Row to place icon buttons to the right for example
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    onBackButtonClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    containerColor: Color = AppTheme.colorScheme.background.primary,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
) {
    // Only Alignment.CenterHorizontally turns on centering; any other alignment keeps the title
    // right after the back button and only moves the text inside the title's own width.
    TopAppBarContent(
        onBackButtonClick = onBackButtonClick,
        modifier = modifier,
        containerColor = containerColor,
        windowInsets = windowInsets,
        scrollBehavior = scrollBehavior,
        centered = horizontalAlignment == Alignment.CenterHorizontally,
        title = { TopAppBarTitle(text, horizontalAlignment = horizontalAlignment) },
        actions = actions,
    )
}

/**
 * Top app bar with a back button, a [title] slot and an [actions] slot.
 * When [centered] is true, the same width is reserved on both sides of the title so that it is centered in the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarContent(
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colorScheme.background.primary,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    centered: Boolean = false,
    title: @Composable () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {},
) {

    val actionsSpacing = AppTheme.spacing.actionSpacing
    // The three lambdas are destructured in this order in the measure block below, so the list
    // order must stay button, title, actions.
    Layout(
        contents = listOf<@Composable () -> Unit>(
            {
                TopAppBarIconButton(
                    onClick = onBackButtonClick,
                    imageVector = Icons.ArrowLeft,
                    contentDescription = stringResource(id = StringRes.back),
                )
            },
            title,
            {
                // The end padding makes the row's measured width include a trailing gap, which
                // keeps the actions off the bar's end edge once they are placed flush against it.
                Row(
                    modifier = Modifier.padding(end = actionsSpacing),
                    horizontalArrangement = Arrangement.spacedBy(actionsSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                    content = actions,
                )
            },
        ),
        modifier = modifier
            .topAppBarContainer(scrollBehavior, containerColor, windowInsets)
            .topAppBarScrollOffset(scrollBehavior)
            .fillMaxWidth(),
    ) { (navigationMeasurables, titleMeasurables, actionsMeasurables), constraints ->
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // Each slot must emit at least one layout node, or first() throws; the back button and
        // actions always do, so this holds as long as the title emits a node.
        val navigationIconPlaceable = navigationMeasurables.first().measure(looseConstraints)
        val actionsPlaceable = actionsMeasurables.first().measure(looseConstraints)

        // Example: a 40px button, 8px spacing and 100px of actions give navigationWidth 48 and
        // actionsWidth 108. Centered, both sides become 108; otherwise they are 48 and 108. Even
        // empty actions count the spacing plus the row's end padding.
        val spacingPx = actionsSpacing.roundToPx()
        val navigationWidth = navigationIconPlaceable.width + spacingPx
        val actionsWidth = actionsPlaceable.width + spacingPx
        val startWidth = if (centered) maxOf(navigationWidth, actionsWidth) else navigationWidth
        val endWidth = if (centered) maxOf(navigationWidth, actionsWidth) else actionsWidth

        // Title
        val hasBoundedWidth = constraints.hasBoundedWidth
        // With a 360px maximum and 108px on each side, the title gets 144px; sides wider than the
        // bar leave it 0 instead of a negative width.
        val titleMaxWidth = if (hasBoundedWidth) {
            (constraints.maxWidth - startWidth - endWidth).coerceAtLeast(0)
        } else {
            Int.MAX_VALUE
        }
        // Fresh Constraints drop any minimum width or height from the parent, so the title can be
        // narrower than its budget.
        val titlePlaceable = titleMeasurables.first().measure(Constraints(maxWidth = titleMaxWidth))
        val layoutWidth = if (hasBoundedWidth) {
            constraints.maxWidth
        } else {
            // Without a width bound, the bar wraps its content instead of filling it.
            startWidth + endWidth + titlePlaceable.width
        }

        val titleBaseline = titlePlaceable.firstBaselineOrNull()
        val actionsBaseline = actionsPlaceable.firstBaselineOrNull()
        val titleY: Int
        val actionsY: Int
        val layoutHeight: Int
        // Example: title baseline 20 and actions baseline 28 give a shared baseline of 28, so
        // titleY is 8 and actionsY is 0.
        if (titleBaseline != null && actionsBaseline != null) {
            // Align the title and the actions on their first baseline
            val baseline = maxOf(titleBaseline, actionsBaseline)
            titleY = baseline - titleBaseline
            actionsY = baseline - actionsBaseline
            layoutHeight = maxOf(
                navigationIconPlaceable.height,
                maxOf(titlePlaceable.height + titleY, actionsPlaceable.height + actionsY),
            )
        } else {
            // Without both baselines, the tallest slot sets the height and the others are centered
            // using integer division.
            layoutHeight = maxOf(
                navigationIconPlaceable.height,
                maxOf(titlePlaceable.height, actionsPlaceable.height),
            )
            titleY = (layoutHeight - titlePlaceable.height) / 2
            actionsY = (layoutHeight - actionsPlaceable.height) / 2
        }

        layout(layoutWidth, layoutHeight) {
            // placeRelative mirrors x in right-to-left layouts, so the button sits at the start
            // edge either way.
            navigationIconPlaceable.placeRelative(
                0,
                (layoutHeight - navigationIconPlaceable.height) / 2,
            )
            // Example: width 360, both sides 108 and a 100px title leave 44px, so a centered title
            // starts at 108 + 22 = 130. A title that fills its whole budget leaves 0.
            val freeWidth = (layoutWidth - startWidth - endWidth - titlePlaceable.width).coerceAtLeast(0)
            titlePlaceable.placeRelative(
                startWidth + if (centered) freeWidth / 2 else 0,
                titleY,
            )
            // The actions sit flush with the end edge; their trailing gap comes from the row's own
            // end padding.
            actionsPlaceable.placeRelative(
                layoutWidth - actionsPlaceable.width,
                actionsY,
            )
        }
    }
}

/**
 * Top app bar Icon button.
 * - [onClick] Callback on click action
 * - [imageVector] [ImageVector] for the button
 * - [contentDescription] content description text
 */
@Composable
fun TopAppBarIconButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    contentDescription: String? = null,
) {
    AppIconButton(
        onClick = onClick,
        imageVector = imageVector,
        contentDescription = contentDescription,
        iconButtonStyle = AppIconButtonDefaults.iconButtonStyle(
            style = AppIconButtonStyle.SmallRound,
        ),
    )
}

/**
 * Top app bar title.
 * - [title] Text for the Title
 * - [modifier] Modifier
 * - [horizontalAlignment] Text alignment
 */
@Composable
private fun TopAppBarTitle(
    title: String,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
) {
    // fillMaxWidth takes the width the bar gives the title, then wrapContentWidth places the text
    // inside it by horizontalAlignment. A single line with ellipsis keeps the bar's height to one
    // line of text.
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(horizontalAlignment),
        color = AppTheme.colorScheme.text.primary,
        style = AppTheme.typography.title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Turns an unreported first baseline into null, so the measure block falls back to vertical
 * centering.
 */
private fun Placeable.firstBaselineOrNull(): Int? {
    val baseline = this[FirstBaseline]
    return if (baseline != AlignmentLine.Unspecified) baseline else null
}
