/*
 * Lays out icon tiles in rows whose column count comes from the measured width, and draws each
 * tile with an animated selection border. The grid passes each icon to InfluenceIconGridItem with
 * a lambda that reports that icon back through onIconClick. Selection is not stored here: the
 * caller owns selectedIcon, and a tile counts as selected when its name matches.
 */
package influences.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.theme2.provideRippleColor

/**
 * Grid of selectable icon tiles. The number of columns is derived from the
 * available width and the tile spacing, then icons are chunked into rows and
 * short rows are filled up with empty cells so every tile keeps the same width.
 */
@Composable
fun InfluenceIconGrid(
    onIconClick: (ImageVector) -> Unit,
    icons: List<ImageVector>,
    modifier: Modifier = Modifier,
    selectedIcon: ImageVector? = null
) {
    val defaults = InfluenceIconGridDefaults
    val tileSpacing = defaults.tileSpacing
    BoxWithConstraints(modifier = modifier) {
        // Recomputed whenever the constraints change; it must be positive, because chunked throws
        // for a size of zero or less.
        val columnCount = defaults.columnCount(maxWidth, tileSpacing)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(tileSpacing)
        ) {
            // With 4 columns and 10 icons, chunked yields rows of 4, 4 and 2, so only the last row
            // can be short.
            icons.chunked(columnCount).forEach { rowIcons ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(tileSpacing)
                ) {
                    // Matching by name means a null selectedIcon selects nothing, and icons that
                    // share a name are highlighted together.
                    rowIcons.forEach { icon ->
                        InfluenceIconGridItem(
                            onClick = { onIconClick(icon) },
                            icon = icon,
                            isSelected = icon.name == selectedIcon?.name,
                            modifier = Modifier.weight(1f).aspectRatio(1f)
                        )
                    }
                    // Spacers carry the same weight as tiles, so each takes one tile's width and a
                    // short row stays aligned with the full rows above it.
                    repeat(defaults.emptyCellCount(rowIcons.size, columnCount)) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Draws one tile with a surface background and a border that animates between zero and the
 * selected width, clipped to the theme's medium shape.
 */
@Composable
fun InfluenceIconGridItem(
    onClick: () -> Unit,
    icon: ImageVector,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    val defaults = InfluenceIconGridDefaults
    val shape = AppTheme.shapes.medium
    provideRippleColor(color = AppTheme.colors.surface.highlight) {
        // Selection changes grow or shrink the border rather than snapping.
        val selectionBorder by animateDpAsState(
            targetValue = if (isSelected) AppTheme.dimensions.border.iconSelected else 0.dp
        )
        // Clip precedes clickable so the press indication stays inside the shape; padding comes
        // last so it insets only the image while the whole tile stays clickable.
        Box(
            modifier = modifier
                .background(color = AppTheme.colors.surface.primary, shape = shape)
                .let {
                    // The border is only drawn while it has a visible width
                    if (selectionBorder != 0.dp) {
                        it.border(
                            width = selectionBorder,
                            color = AppTheme.colors.accent.primary,
                            shape = shape
                        )
                    } else {
                        it
                    }
                }
                .clip(shape)
                .clickable(onClick = onClick)
                .padding(defaults.tileContentPadding),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription leaves the image unlabelled for accessibility services.
            Image(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
