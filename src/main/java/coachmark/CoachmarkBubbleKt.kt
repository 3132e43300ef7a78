package coachmark

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified

import app.button.AppIconButton as IconActionButton

import app.modifier.fadingEdgeScrolled as fadingEdge

import androidx.compose.material.icons.Icons.Filled as AppIcons
import androidx.compose.material.icons.filled.Close

import resources.R

import app.theme2.AppTheme

/**
 * A coachmark bubble: a rounded container holding the content, with an optional arrow above or below it.
 *
 * @param arrowPointsDown true draws a downward arrow below the bubble, false an upward arrow above it, null no arrow
 * @param arrowOffset The horizontal position of the arrow's centre from the start of the bubble
 * @param modifier Modifier to be applied to the coachmark bubble
 * @param containerColor The background color of the bubble and the arrow
 * @param cornerRadius The corner radius of the bubble
 * @param contentPadding Padding around the content inside the bubble
 * @param maxHeight Maximum height of the bubble; when specified the content scrolls
 * @param onClose Function to call when the close button is clicked; no close button is shown when null
 * @param content The content of the bubble
 */
@Composable
public fun CoachmarkBubble(
    arrowPointsDown: Boolean?,
    arrowOffset: Dp,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface.container,
    cornerRadius: Dp = CoachmarkBubbleDefaults.cornerRadius,
    contentPadding: PaddingValues = CoachmarkBubbleDefaults.contentPadding(),
    maxHeight: Dp = Dp.Unspecified,
    onClose: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Without a max height the bubble sizes to its content and nothing scrolls.
    val hasMaxHeight = maxHeight.isSpecified
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(if (hasMaxHeight) Modifier.heightIn(max = maxHeight) else Modifier),
    ) {
        // Arrow above the bubble; a null arrowPointsDown matches neither this check nor the one
        // below, so no arrow is drawn.
        if (arrowPointsDown == false) {
            Arrow(
                pointsDown = false,
                arrowPosition = arrowOffset,
                color = containerColor,
            )
        }
        // With a max height, weight lets the bubble shrink so that bubble plus arrow stay within
        // maxHeight; fill = false keeps short content from being stretched to the limit.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (hasMaxHeight) Modifier.weight(1f, fill = false) else Modifier)
                .clip(RoundedCornerShape(cornerRadius))
                .background(containerColor),
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (hasMaxHeight) {
                            // Scroll is applied before padding so the padding scrolls with the
                            // content, and the fading edge follows the same scroll state.
                            Modifier
                                .verticalScroll(scrollState)
                                .fadingEdge(scrollState)
                        } else {
                            Modifier
                        },
                    )
                    .padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
            ) {
                content()
            }
            // Drawn after the content so it sits on top at the top end; it does not scroll and may
            // overlap the content.
            if (onClose != null) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    IconActionButton(
                        onClose,
                        AppIcons.Close,
                        contentDescription = stringResource(R.string.close),
                    )
                }
            }
        }
        if (arrowPointsDown == true) {
            Arrow(
                pointsDown = true,
                arrowPosition = arrowOffset,
                color = containerColor,
            )
        }
    }
}

/**
 * A small triangle whose centre sits at [arrowPosition] from the start.
 */
@Composable
public fun Arrow(
    pointsDown: Boolean,
    arrowPosition: Dp,
    color: Color,
) {
    val arrowWidth = CoachmarkBubbleDefaults.arrowWidth
    val arrowHeight = CoachmarkBubbleDefaults.arrowHeight
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Canvas(
            modifier = Modifier
                .offset(x = arrowPosition - arrowWidth / 2)
                .size(arrowWidth, arrowHeight),
        ) {
            val path = Path()
            if (pointsDown) {
                // Flat edge along the top, touching the bubble above, with the tip at the bottom
                // centre.
                path.moveTo(0f, 0f)
                path.lineTo(size.width, 0f)
                path.lineTo(size.width / 2f, size.height)
            } else {
                // Flat edge along the bottom, touching the bubble below, with the tip at the top
                // centre.
                path.moveTo(0f, size.height)
                path.lineTo(size.width, size.height)
                path.lineTo(size.width / 2f, 0f)
            }
            path.close()
            drawPath(path, color)
        }
    }
}
