/*
 * Draws a full-width tappable banner row with a circular dismiss button on the left, a weighted
 * middle row, and a trailing chevron. The middle row holds an optional image, up to two lines of
 * text and an optional pill badge. MiniBanner composes DismissButton and MiniBannerBadge: tapping
 * the row calls onClick, while the dismiss circle has its own clickable and calls onDismiss
 * instead. Colours, type styles and sizes come from LocalColors, LocalTypography and
 * AppTheme.sizes.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import bm.Destination
import app.theme4.AppTheme
import app.theme4.LocalColors
import app.theme4.LocalTypography
import icons.ButtonIcons
import ui.widget.ShimmerImage

/**
 * Clip comes before background and clickable, so both the fill and the touch ripple stay inside
 * the circle of CategoryChipDefaults.largeSize.
 */
@Composable
fun DismissButton(onClick: () -> Unit) {

    Box(
        modifier = Modifier

            .size(CategoryChipDefaults.largeSize)

            .clip(CircleShape)

            .background(color = LocalColors.current.surface)

            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center

    ) {                Icon(painterResource(ButtonIcons.dismiss), "Dismiss")

    }

}

@Composable
fun MiniBanner(
    onClick: () -> Unit,
    text: String,
    icon: Destination = Destination.NoDestination,
    badgeText: String? = null,
    badgeColors: Color? = null,
    onDismiss: () -> Unit,
) {
    // Clickable is applied before padding, so the padded area is also part of the onClick tap
    // target.
    Row(
        modifier = Modifier

            .clickable(onClick = onClick)

            .fillMaxWidth().padding(AppTheme.sizes.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.sizes.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dismiss button is nested inside the clickable row, but its own clickable takes the
        // tap, so onDismiss runs and onClick does not.
        DismissButton(onDismiss)
        // Weight(1f) gives this row the width left over after the dismiss button and chevron, so
        // long text is cut to two lines with an ellipsis instead of pushing the chevron out.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.sizes.spacing, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // NoDestination is the default, so the image slot is omitted unless a caller passes
            // another Destination.
            if (icon !is Destination.NoDestination) {
                ShimmerImage(
                    icon,
                    "",
                    Modifier.size(AppTheme.sizes.iconSize)
                )
            }
            Text(
                text,
                color = LocalColors.current.textPrimary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalTypography.current.bodyMedium
            )
            // A null, empty or whitespace-only badgeText shows no badge, and a null badgeColors
            // falls back to CategoryChipDefaults.accentColor.
            badgeText?.let { bt ->
                if (bt.isNotBlank()) {
                    MiniBannerBadge(bt, badgeColors ?: CategoryChipDefaults.accentColor)
                }
            }
        }
        Icon(painterResource(ButtonIcons.chevron), null, Modifier.size(AppTheme.sizes.iconSize))
    }
}

@Composable
fun MiniBannerBadge(
    text: String,
    color: Color
) {
    // RoundedCornerShape(50) rounds each corner by 50 percent of the shorter side, which makes a
    // pill; clipping before background and padding keeps the fill in that shape, with the padding
    // inside it.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(color)
            .padding(
                horizontal = AppTheme.sizes.badgePaddingHorizontal,
                vertical = AppTheme.sizes.badgePaddingVertical
            ),
        color = LocalColors.current.textPrimary,
        maxLines = 1,
        style = LocalTypography.current.labelSmall
    )
}
