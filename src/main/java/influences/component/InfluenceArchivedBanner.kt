/*
 * Draws a full-width rounded banner with an archive icon, a title, a count label and a chevron,
 * which opens the archived list through onClick. A single clickable flag drives both tap handling
 * and styling. When it is true, the banner uses the "archived" colours and shows the number. When
 * it is false, it uses the plain colours, shows an empty-state string and dims the chevron. The
 * public function only installs the banner ripple colour and delegates the layout to the private
 * content function.
 */
package influences.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import app.icons.Archive
import app.icons.ChevronRight
import app.icons.Icons
import app.messages.R
import androidx.compose.ui.res.stringResource
import app.theme2.AppTheme
import app.theme2.provideRippleColor

/**
 * By default clickable is archivedCount > 0. For example, 0 gives a disabled banner that shows the
 * empty text, and 3 gives an active banner that shows "3". Callers may override it, so the
 * displayed count and the tap state can disagree.
 */
@Composable
fun InfluenceArchivedBanner(onClick: () -> Unit, title: String, archivedCount: Int, modifier: Modifier = Modifier, clickable: Boolean = archivedCount > 0) {
    // The ripple colour is provided around the content so the clickable Row's press feedback uses
    // the banner ripple.
    provideRippleColor(AppTheme.colors.banner.ripple) {
        InfluenceArchivedBannerContent(modifier, clickable, onClick, title, archivedCount)
    }
}


@Composable
private fun InfluenceArchivedBannerContent(
    modifier: Modifier,
    clickable: Boolean,
    onClick: () -> Unit,
    title: String,
    archivedCount: Int
) {
    // Modifier order matters. clip comes before background so the fill is rounded. clickable comes
    // before padding so the padded area is part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(color = AppTheme.colors.banner.background)
            .clickable(enabled = clickable, onClick = onClick)
            .padding(AppTheme.dimens.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null description). Its background and tint switch on clickable,
        // like every other colour in the banner.
        Icon(
            imageVector = Icons.Archive,
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = if (clickable) AppTheme.colors.banner.iconBackgroundArchived else AppTheme.colors.banner.iconBackground,
                    shape = AppTheme.shapes.small
                )
                .padding(AppTheme.dimens.counterGap)
                .size(AppTheme.sizes.icon.medium),
            tint = if (clickable) AppTheme.colors.icon.contentArchived else AppTheme.colors.icon.content
        )

        // weight(1f) gives the title and count all space left between the two fixed-size icons.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, false) lets the title shrink to its text but caps it, so a long title
            // ellipsizes after two lines instead of pushing the count out.
            Text(
                text = title,
                modifier = Modifier.weight(1f, false),
                color = if (clickable) AppTheme.colors.text.titleArchived else AppTheme.colors.text.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.titleMedium
            )

            // When clickable is false, the number is replaced by the empty-state string, even if
            // archivedCount is nonzero.
            Text(
                text = if (clickable) archivedCount.toString() else stringResource(R.string.influence_archived_empty),
                modifier = Modifier.padding(start = AppTheme.dimens.medium),
                color = if (clickable) AppTheme.colors.text.countArchived else AppTheme.colors.text.count,
                maxLines = 1,
                style = AppTheme.typography.bodyMedium
            )
        }

        // When disabled, the chevron keeps its colour but its alpha is multiplied by
        // disabledAlpha.
        Icon(
            imageVector = Icons.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(AppTheme.sizes.icon.medium),
            tint = if (clickable) AppTheme.colors.icon.chevron else AppTheme.colors.icon.chevron.copy(alpha = AppTheme.colors.icon.chevron.alpha * AppTheme.colors.disabledAlpha),
        )
    }
}
