/*
 * Draws a fixed-width, clickable tile with a circular bordered plus marker above a single-line
 * title, and reports taps through onClick. The whole tile sits inside a ripple color provider, so
 * the press feedback uses the highlight surface color. The marker's border path effect is built
 * from the current screen density and cached until the density changes.
 */
package influences.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.icons.Icons
import app.icons.Plus
import app.modifier.circularBorder
import app.theme2.AppTheme
import app.theme2.provideRippleColor
import com.caltevex.compose2.spacerHeight

@Composable
fun InfluenceAddItem(
    onClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier.Companion,
    enabled: Boolean = true,
) {
    provideRippleColor(
        color = AppTheme.colors.surface.highlight,
    ) {
        // Clip comes before clickable so the ripple is cut to the medium shape. Padding comes
        // after clickable, so the padded area still counts as part of the touch target.
        Column(
            modifier = modifier
                .width(ItemDefaults.itemWidth)
                .clip(AppTheme.shapes.medium)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(
                    horizontal = AppTheme.dimensions.paddingMedium,
                    vertical = AppTheme.dimensions.paddingSmall
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val density = LocalDensity.current
            // Keyed on density, the path effect is rebuilt only when density changes, such as
            // after a display scale change. Other recompositions reuse the cached value.
            val gradient = remember(density) { ItemDefaults.createGradient(density) }

            // The marker has a fixed size regardless of the title. The inset padding shrinks the
            // area that the circular border and the icon are drawn into.
            Box(
                modifier = Modifier
                    .size(ItemDefaults.markerSize)
                    // Padding reduced by the border width
                    .padding(AppTheme.dimensions.paddingMedium - AppTheme.borders.thin.width)
                    .circularBorder(
                        color = AppTheme.colors.border.accent,
                        strokeWidth = AppTheme.borders.thin.width,
                        pathEffect = gradient
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative and has no content description, so the title text is what
                // identifies the tile.
                Icon(
                    imageVector = Icons.Plus,
                    contentDescription = null,
                    tint = AppTheme.colors.icon.primary
                )
            }
            spacerHeight(AppTheme.dimensions.spacing)
            // With maxLines and minLines both set to 1, the title always takes exactly one line
            // and long titles end in an ellipsis. Tiles therefore keep the same text height
            // whatever the title length.
            Text(
                text = title,
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = AppTheme.typography.subtitle,
            )
        }
    }
}
