/*
 * Lays out one list row: a circular icon badge, a title with an optional subtitle that takes the
 * remaining width, and a trailing slot for content supplied by the caller. Sizes, spacing, colors
 * and text styles all come from InfluenceEditListRowDefaults. The same object is the receiver of
 * the trailing slot, so callers can use those values for the controls they place there.
 */
package influences.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import bm.Destination
import app.theme2.AppTheme

/**
 * The suppression covers the six parameters, most of which have defaults.
 */
@Suppress("LongParameterList")
@Composable
internal fun InfluenceEditListRow(
    icon: Destination,
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    horizontalPadding: Dp = InfluenceEditListRowDefaults.horizontalPadding,
    content: @Composable InfluenceEditListRowDefaults.() -> Unit = {},
) {
    // The outer row fills the width and centers its three children vertically. Callers can
    // override the horizontal padding, but the vertical padding is fixed.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = horizontalPadding,
                vertical = InfluenceEditListRowDefaults.verticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(InfluenceEditListRowDefaults.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is a fixed-size circle whose background is drawn in the icon background color.
        // The image inside is centered at the smaller iconSize.
        Box(
            modifier = Modifier
                .size(InfluenceEditListRowDefaults.iconContainerSize)
                .background(color = AppTheme.colors.surface.iconBackground, shape = CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The image has no content description, so screen readers skip it and the row's text
            // gives its meaning.
            Image(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.size(InfluenceEditListRowDefaults.iconSize),
            )
        }

        // weight(1f) gives the text column the width left after the icon and the trailing row are
        // measured. Long labels therefore wrap and ellipsize instead of pushing the trailing
        // content off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(InfluenceEditListRowDefaults.labelSpacing),
        ) {
            Text(
                text = text,
                color = InfluenceEditListRowDefaults.titleColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = InfluenceEditListRowDefaults.titleStyle,
            )

            // With a null subtitle, only one Text is placed, so labelSpacing adds nothing and the
            // title is centered on its own.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = InfluenceEditListRowDefaults.subtitleColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = InfluenceEditListRowDefaults.subtitleStyle,
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(InfluenceEditListRowDefaults.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The default empty lambda leaves this trailing row without children.
            content.invoke(InfluenceEditListRowDefaults)
        }
    }
}
