/*
 * Draws a round, clickable button showing the gym drawable, with its colors, border and padding
 * taken from GalvoNiaIconButtonDefaults.
 */
package app.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.R

@Composable
fun GalvoNiaIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Clipping comes first, so the background and click ripple stay inside the circle. The border
    // is drawn on top, and the padding insets a square icon area.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(GalvoNiaIconButtonDefaults.BackgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .border(GalvoNiaIconButtonDefaults.BorderWidth, GalvoNiaIconButtonDefaults.BorderColor, CircleShape)
            .padding(GalvoNiaIconButtonDefaults.ContentPadding)
            .aspectRatio(1f),
    ) {
        // matchParentSize makes the image fill that padded square without changing the box's own
        // size.
        Image(
            painterResource(R.drawable.ic_gym),
            null,
            Modifier.matchParentSize(),
        )
    }
}
