/*
 * Draws a circular filter button. When enabled is true, it gets the theme's primary container
 * color and the active icon. Otherwise it gets the neutral color and the plain icon. The button
 * still forwards every click to onClick whatever enabled says, since enabled only changes how it
 * looks.
 */
package app.trends

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.resources4.StringRes

@Composable
fun TrendsFilterFloatingActionButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        containerColor =
            if (enabled) {
                TrendsFilterFabDefaults.activeColor
            } else {
                TrendsFilterFabDefaults.neutralColor
            },
    ) {
        FabContent(enabled, defaults = TrendsFilterFabDefaults)
    }
}

/**
 * Sizes the icon with fabSize, which is 32dp. The trends_filter string is its content description
 * in both states, so screen readers announce the same label whether or not the filter is active.
 */
@Composable
private fun FabContent(
    enabled: Boolean,
    defaults: TrendsFilterFabDefaults,
) {
    val contentDescription = StringRes.trends_filter
    val icon =
        if (enabled) {
            DrawableIds.ic_filter_active
        } else {
            DrawableIds.ic_filter
        }
    val size = defaults.fabSize
    Icon(
        painter = painterResource(id = icon),
        contentDescription = stringResource(contentDescription),
        modifier = Modifier.size(size),
    )
}
