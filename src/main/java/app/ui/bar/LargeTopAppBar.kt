package app.ui.bar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.lerp
import app.icons.ArrowLeft
import app.icons.Icons
import app.resources4.StringRes
import app.theme2.AppTheme
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A large top app bar with a back button, [actions], a [text] title and [supportingText].
 * While [scrollBehavior] collapses it, the title shrinks into the toolbar row and the
 * supporting text fades out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LargeTopAppBar(
    onBackButtonClick: () -> Unit,
    text: String,
    supportingText: String,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface.primary,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Without a scroll behavior the state is null, so the offset below falls back to 0 and the bar
    // stays fully expanded. Reading the state's offset inside the measure lambda makes Compose
    // measure again whenever it changes.
    val topAppBarState = scrollBehavior?.state
    val spaces = AppTheme.spaces
    val titleStyle = AppTheme.typography.titleLarge
    val collapsedTitleStyle = AppTheme.typography.titleMedium
    val density = LocalDensity.current

    // Scale the title must reach when fully collapsed so it matches the collapsed font size.
    val collapsedTitleScale = remember(titleStyle, collapsedTitleStyle, density) {
        val expandedFontSize = titleStyle.fontSize
        val collapsedFontSize = collapsedTitleStyle.fontSize
        var scale = 1f
        // Only sp sizes are converted. Em or unspecified sizes leave the scale at 1, so the title
        // keeps its expanded size. For example, 22sp expanded and 16sp collapsed give about 0.727.
        if (expandedFontSize.isSp && collapsedFontSize.isSp) {
            val expandedFontSizePx = with(density) { expandedFontSize.toPx() }
            // This guard prevents dividing by zero when the expanded size resolves to 0 px.
            if (expandedFontSizePx > 0f) {
                scale = with(density) { collapsedFontSize.toPx() } / expandedFontSizePx
            }
        }
        scale
    }

    // The order of the four slots must match the destructuring in the measure policy: navigation,
    // actions, title, then supporting text.
    Layout(
        contents = listOf<@Composable () -> Unit>(
            {
                TopAppBarIconButton(
                    onClick = onBackButtonClick,
                    imageVector = Icons.ArrowLeft,
                    contentDescription = stringResource(StringRes.back),
                )
            },
            {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spaces.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(end = AppTheme.spaces.small),
                    content = actions,
                )
            },
            {
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    color = AppTheme.colors.text.primary,
                    maxLines = 1,
                    style = titleStyle,
                )
            },
            {
                Text(
                    text = supportingText,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.titleSmall,
                    color = AppTheme.colors.text.secondary,
                    maxLines = 2,
                )
            },
        ),
        modifier = modifier.topAppBarContainer(scrollBehavior, containerColor, windowInsets),
        measurePolicy = remember(spaces, topAppBarState, collapsedTitleScale) {
            MultiContentMeasurePolicy { (navigationMeasurables, actionsMeasurables, titleMeasurables, supportingMeasurables), constraints ->
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val navigationPlaceable = navigationMeasurables.first().measure(looseConstraints)
                val actionsPlaceable = actionsMeasurables.first().measure(looseConstraints)
                // The toolbar row is as tall as the taller of the back button and the actions.
                // This row never collapses.
                val toolbarHeight = max(navigationPlaceable.height, actionsPlaceable.height)
                val horizontalPadding = spaces.medium.roundToPx()
                val actionsPadding = spaces.small.roundToPx()
                val hasBoundedWidth = constraints.hasBoundedWidth
                // For example, a max width of 400 with 16 px padding gives an expanded title width
                // of 368.
                val expandedTitleMaxWidth = if (hasBoundedWidth) {
                    (constraints.maxWidth - horizontalPadding * 2).coerceAtLeast(0)
                } else {
                    Int.MAX_VALUE
                }
                // The collapsed title must fit between the back button and the actions, with
                // actionsPadding on each side. For example, 400 - 48 - 96 - 2*8 gives 240.
                val collapsedTitleMaxWidth = if (hasBoundedWidth) {
                    (constraints.maxWidth - navigationPlaceable.width - actionsPlaceable.width - actionsPadding * 2)
                        .coerceAtLeast(0)
                } else {
                    Int.MAX_VALUE
                }
                // The title height comes from an intrinsic query at the expanded width rather than
                // from measuring. This is because a measurable may be measured only once per pass,
                // and the title is measured later at the interpolated width.
                val titleHeight = titleMeasurables.first().maxIntrinsicHeight(expandedTitleMaxWidth)
                // The supporting text is measured once at the expanded width. While collapsing,
                // its measured height stays fixed and only its layer scale changes.
                val supportingPlaceable = supportingMeasurables.first()
                    .measure(Constraints(maxWidth = expandedTitleMaxWidth))
                val titleSpacing = spaces.tiny.roundToPx()
                val topPadding = spaces.large.roundToPx()
                val bottomPadding = spaces.small.roundToPx()

                // Height that scrolling can take away from the bar.
                val collapsibleHeight =
                    topPadding + titleHeight + titleSpacing + supportingPlaceable.height + bottomPadding
                val collapsibleHeightPx = collapsibleHeight.toFloat()
                val heightOffsetLimit = -collapsibleHeightPx
                // Publishing this limit tells the scroll behavior how far it may collapse the bar.
                // The limit is exactly minus the collapsible height.
                topAppBarState?.heightOffsetLimit = heightOffsetLimit
                // The offset is clamped so that it can never shrink the bar below the toolbar row
                // or grow it beyond the expanded height.
                val heightOffset = (topAppBarState?.heightOffset ?: 0f)
                    .coerceIn(heightOffsetLimit, 0f)
                    .roundToInt()
                // This fraction is 0 when expanded and 1 when collapsed. For example, a
                // collapsible height of 120 with an offset of -30 gives 0.25. A collapsible height
                // of zero counts as expanded and avoids dividing by zero.
                val collapsedFraction = if (collapsibleHeight > 0) {
                    (-heightOffset / collapsibleHeightPx).coerceIn(0f, 1f)
                } else {
                    0f
                }

                val titleScale = lerp(1f, collapsedTitleScale, collapsedFraction)
                // The layer scale shrinks the drawn text, so the width is divided by titleScale to
                // let the unscaled measurement fill the target on-screen width. For example, with
                // a collapsed width of 240 and a scale of 0.727, the title is measured at 330 and
                // drawn at about 240.
                val titleMaxWidth = if (hasBoundedWidth) {
                    (lerp(expandedTitleMaxWidth, collapsedTitleMaxWidth, collapsedFraction) / titleScale)
                        .roundToInt()
                        .coerceAtLeast(0)
                } else {
                    Int.MAX_VALUE
                }
                val titlePlaceable = titleMeasurables.first().measure(Constraints(maxWidth = titleMaxWidth))

                // With an unbounded width, the bar is made wide enough for both the expanded
                // layout and the collapsed toolbar row.
                val width = if (hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    max(
                        horizontalPadding * 2 + max(titlePlaceable.width, supportingPlaceable.width),
                        navigationPlaceable.width + actionsPadding * 2 + titlePlaceable.width + actionsPlaceable.width,
                    )
                }

                val expandedTitleY = toolbarHeight + topPadding
                val titleHeightPx = titleHeight.toFloat()
                // The collapsed title is vertically centred in the toolbar row using its scaled
                // height.
                val collapsedTitleY = ((toolbarHeight - collapsedTitleScale * titleHeightPx) / 2f).roundToInt()
                val titleTravel = expandedTitleY - collapsedTitleY
                // This is how far the unscaled supporting text would stick out below the bar's
                // bottom edge once fully collapsed. It is the bar's shrink minus bottomPadding,
                // minus the title's upward travel and its height loss.
                val supportingOverlap =
                    collapsibleHeight - bottomPadding - titleTravel - (1f - collapsedTitleScale) * titleHeightPx
                // The supporting text shrinks just enough to remove that overhang. For example, a
                // height of 40 with an overlap of 10 gives 0.75. Empty text keeps a scale of 1.
                val supportingScale = if (supportingPlaceable.height > 0) {
                    (1f - supportingOverlap / supportingPlaceable.height).coerceIn(0f, 1f)
                } else {
                    1f
                }
                val fadeStart = titleTravel +
                    titleHeightPx * (1f - collapsedTitleScale) +
                    supportingPlaceable.height * (1f - supportingScale)
                // The supporting text is fully transparent once the collapsed fraction reaches
                // fadeFraction. The 0.15 floor spreads the fade over at least 15% of the collapse.
                // For example, 8 / 80 = 0.1 becomes 0.15. When fadeStart reaches the collapsible
                // height, the fade spans the whole collapse.
                val fadeFraction = if (collapsibleHeightPx > fadeStart) {
                    (bottomPadding / (collapsibleHeightPx - fadeStart)).coerceIn(0.15f, 1f)
                } else {
                    1f
                }

                // The height runs from toolbarHeight + collapsibleHeight down to toolbarHeight.
                // For example, 64 + 120 - 30 gives 154.
                layout(width, heightOffset + (collapsibleHeight + toolbarHeight)) {
                    // The back button sits at the start of the row, vertically centred.
                    // placeRelative mirrors the position in right-to-left layouts.
                    navigationPlaceable.placeRelative(0, (toolbarHeight - navigationPlaceable.height) / 2)
                    actionsPlaceable.placeRelative(
                        width - actionsPlaceable.width,
                        (toolbarHeight - actionsPlaceable.height) / 2,
                    )
                    // The title slides from the side padding to just past the back button.
                    val titleX = lerp(horizontalPadding, navigationPlaceable.width + actionsPadding, collapsedFraction)
                    val titleY = lerp(expandedTitleY, collapsedTitleY, collapsedFraction)
                    // With a top-left transform origin, the scaled title stays anchored at its
                    // placed corner, so titleX and titleY remain its visible top-left.
                    titlePlaceable.placeRelativeWithLayer(titleX, titleY) {
                        transformOrigin = TransformOrigin(0f, 0f)
                        scaleX = titleScale
                        scaleY = titleScale
                    }
                    val supportingTextScale = lerp(1f, supportingScale, collapsedFraction)
                    // The supporting text follows the title using the title's scaled height, so
                    // the gap stays at titleSpacing while the title shrinks.
                    supportingPlaceable.placeRelativeWithLayer(
                        titleX,
                        titleY + (titleHeight * titleScale).roundToInt() + titleSpacing,
                    ) {
                        transformOrigin = TransformOrigin(0f, 0f)
                        scaleX = supportingTextScale
                        scaleY = supportingTextScale
                        // The alpha falls linearly from 1 to 0 as collapsedFraction goes from 0 to
                        // fadeFraction.
                        alpha = 1f - (collapsedFraction / fadeFraction).coerceAtMost(1f)
                    }
                }
            }
        },
    )
}
