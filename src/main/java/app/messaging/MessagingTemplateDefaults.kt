/*
 * Holds shared sizing constants for the messaging template and a header composable that stacks an
 * optional logo over a main image. When a logo is given, the image gets bottom padding of half the
 * logo size. The logo is pinned to the bottom center of the same box, so it overlaps the image's
 * lower edge by half its height.
 */
package app.messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import bm.Destination
import app.theme4.AppTheme

object MessagingTemplateDefaults {
    val logoSize = 72.dp
    val imageSize = 62.dp
    val iconSize = 44.dp
    val maxWidth = 300.dp
    val spacing = 40.dp
    val headerHorizontalPadding = 24.dp
    val textHorizontalPadding = 24.dp
    val buttonMinHeight = 48.dp

    @Composable
    fun ImageAndLogo(
        image: Destination,
        logo: Destination = Destination.NoDestination,
        contentScale: ContentScale = ContentScale.Fit
    ) {
        // NoDestination marks that there is no logo. Any other value draws one.
        val hasLogo = logo != Destination.NoDestination
        Box(
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = image.painter(),
                contentDescription = null,
                // Leave room below the image for the overlapping logo
                modifier = (if (hasLogo) Modifier.padding(bottom = MessagingTemplateDefaults.logoSize / 2) else Modifier)
                    .size(MessagingTemplateDefaults.maxWidth)
                    .clip(RoundedCornerShape(AppTheme.Sizes.cornerRadius)),
                contentScale = contentScale
            )
            if (hasLogo) {
                Image(
                    painter = logo.painter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(MessagingTemplateDefaults.logoSize)
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}
