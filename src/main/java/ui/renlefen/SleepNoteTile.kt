/*
 * Draws a tappable tile made of a circular icon area, a highlight ring that fades in when the tile
 * is selected, and a two-line caption below. RestRatingTile adapts a RestRatingUiState to the
 * generic SleepNoteTile, which takes any background colour and icon content.
 */
package ui.renlefen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.modifier.circularBorder
import app.theme2.AppTheme
import com.caltevex.compose2.VerticalSpacer

@Composable
fun RestRatingTile(
    rating: RestRatingUiState,
    onClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
) {
    // The title comes in already resolved, because the state's titleRes is not read here.
    SleepNoteTile(
        onClick = onClick,
        title = title,
        backgroundColor = AppTheme.colors.surface.container,
        selected = rating.selected,
        modifier = modifier,
    ) {
        // No content description is given, so the title text is what describes the tile.
        Image(
            imageVector = rating.icon,
            contentDescription = null,
            modifier = Modifier.size(RestRatingDimens.smallSize)
        )
    }
}

@Composable
fun SleepNoteTile(
    onClick: () -> Unit,
    title: String,
    backgroundColor: Color,
    selected: Boolean,
    modifier: Modifier = Modifier,
    icon: @Composable BoxScope.() -> Unit,
) {
    val dimens = RestRatingDimens
    val ringColor = AppTheme.colors.accent.highlight
    // Animates between 0 and 1 each time selected flips, instead of switching instantly.
    val ringAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        label = "sleepNoteTileRing"
    )
    // The ring fades in and out with the selection
    val animatedRingColor = ringColor.copy(alpha = ringColor.alpha * ringAlpha)

    // The shape clip comes before clickable, so the press feedback stays inside the rounded shape.
    // The padding comes after clickable, so the padded space is still part of the touch target.
    Column(
        modifier = modifier
            .width(dimens.largeSize)
            .clip(AppTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(vertical = AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The border modifier sits before the padding, so it gets the full medium size. The filled
        // background circle is inset by spacing.small, which leaves a gap between the ring and the
        // circle.
        Box(
            modifier = Modifier
                .size(dimens.mediumSize)
                .circularBorder(color = animatedRingColor, strokeWidth = dimens.strokeWidth)
                .padding(AppTheme.spacing.small)
                .background(backgroundColor, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
        VerticalSpacer(AppTheme.spacing.extraSmall)
        // Setting both minLines and maxLines to 2 makes every tile reserve two lines, so tiles in
        // a row line up. Longer titles are cut with an ellipsis.
        Text(
            text = title,
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = AppTheme.typography.caption,
        )
    }
}
