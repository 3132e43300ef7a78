/*
 * Keeps a shared composable lambda that draws an item's marker inside animated content, based on
 * an InfluenceItemUiState. The lambda is a property of a singleton object, so callers reuse one
 * instance instead of building a new one on each recomposition.
 */
package influences.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.modifier.circularBorder
import app.theme2.AppTheme

internal object InfluenceItemSingletons {

    /**
     * The lambda runs in AnimatedContentScope, so it can be passed directly as the content of an
     * animated transition over marker states.
     */
    val markerContent: @Composable AnimatedContentScope.(markerState: InfluenceItemUiState) -> Unit =
        { markerState ->
            Box(
                modifier = Modifier.size(ItemDefaults.Padding),
                contentAlignment = Alignment.Center
            ) {
                // When strokeVisible is false, only the empty outer Box is drawn. The slot keeps
                // its size while the filled, bordered circle and its icon vanish.
                if (markerState.strokeVisible) Box(
                    Modifier
                        .matchParentSize()
                        .background(AppTheme.colors.surface.marker, CircleShape)
                        .circularBorder(
                            color = AppTheme.colors.border.marker,
                            width = AppTheme.borders.thin.width
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon comes from the state and has no content description. Its size is
                    // set by ItemDefaults.TitleSpacing, not by the outer Box.
                    Icon(
                        imageVector = markerState.icon,
                        contentDescription = null,
                        modifier = Modifier.size(ItemDefaults.TitleSpacing)
                    )
                }
            }
        }
}
