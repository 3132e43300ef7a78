/*
 * Holds default building blocks for a segmented-control sheet scaffold. Its one composable,
 * IconButton, draws a tinted icon centred in a circular, clickable square whose side comes from
 * getColorsLocal().current.iconButtonSize.
 */
package app.results

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import app.modifier.clickable
import app.theme4.getColorsLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.painter.Painter

data object SegmentedControlSheetScaffoldDefaults {
    @Composable
    fun IconButton(
        onClick: () -> Unit,
        painter: Painter,
        modifier: Modifier = Modifier,
        color: Color = LocalContentColor.current,
        contentDescription: String? = null,
        enabled: Boolean = true,
    ) {
        // The caller's modifier comes first, then a square of iconButtonSize on both sides, then
        // the circle clip and the click handling; enabled = false is passed on to clickable.
        Box(
            modifier = modifier.size(
                getColorsLocal().current.iconButtonSize,
                getColorsLocal().current.iconButtonSize,
            )
                .clip(CircleShape)
                .clickable(
                    enabled = enabled,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The tint defaults to LocalContentColor.current, read where IconButton is called.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = color,
            )
        }
    }
}
