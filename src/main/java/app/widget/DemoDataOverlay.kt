/*
 * Draws a text banner centred over the whole area when asked, taking its string from the core
 * resources and its colors, padding and text style from the theme's composition locals.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import core.R as CoreR
import androidx.compose.foundation.layout.fillMaxSize
import theme.colorsLocal
import theme.spacingLocal
import theme.typographyLocal

@Composable
/**
 * Shows a demo banner when the app is using demo data.
 */
fun DemoDataOverlay(visible: Boolean) {
    // When visible is false nothing is composed at all, so the caller can leave the overlay in
    // place permanently.
    if (visible) {
        // Fills the parent so that the centre alignment places the banner in the middle of the
        // parent's full area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The background comes before the padding, so the circle shape also covers the padded
            // space around the text.
            Text(
                text = stringResource(CoreR.string.demo_mode_banner),
                modifier = Modifier
                    .background(colorsLocal.current.overlayBackground, CircleShape)
                    .padding(spacingLocal.current.contentPadding),
                style = typographyLocal.current.body
            )
        }
    }
}
