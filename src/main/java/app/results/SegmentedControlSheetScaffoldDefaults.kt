package app.results

import androidx.compose.material3.Icon
import androidx.compose.material3.j1_2
import androidx.compose.runtime.Composable
import app.modifier.clickable
import app.theme4.getColorsLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import m0.a3_2
import o2.clip
import androidx.compose.ui.graphics.Color
import u0.CircleShape
import w2.Painter

data object SegmentedControlSheetScaffoldDefaults {
    @Composable
    fun IconButton(
        onClick: () -> Unit,
        painter: Painter,
        modifier: Modifier = Modifier,
        color: Color = j1_2.a().current.x(),
        contentDescription: String? = null,
        enabled: Boolean = true,
    ) {
        // The circle clip is applied before clickable, so the press indication and touch area stay
        // inside the circle. Width and height both come from iconButtonSize.
        Box(
            modifier = a3_2.a(
                modifier,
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
            // When enabled is false, clicks are ignored, but the icon keeps the same tint.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = color,
            )
        }
    }
}
