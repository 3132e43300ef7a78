/*
 * Draws a full-width bar with a back button over a gradient that fades from the given color at the
 * top to transparent below.
 */
package app.ui.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.icons.Icons
import app.icons.ArrowLeft
import app.resources4.StringRes

@Composable
public fun TopAppBarOverlay(
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    color: Color = TopAppBarOverlayColors.overlayColor,
) {
    val description = stringResource(StringRes.back)
    val brush = Brush.verticalGradient(listOf(color, Color.Transparent))
    // The background is applied before the insets padding, so the gradient also covers the inset
    // area, such as the status bar, while the button is placed inside the padding.
    Box(modifier = modifier
      .fillMaxWidth()
      .background(brush = brush)
      .windowInsetsPadding(windowInsets)) {
        TopAppBarIconButton(
            onBackButtonClick,
            Icons.ArrowLeft,
            description
        )
    }
}
