/*
 * Renders the visual body of a spotlight coachmark. CoachmarkSpotlightContent stacks an optional
 * CoachmarkHint above an optional image. CoachmarkHint wraps plain text in a tinted, shaped box.
 * Every default color, shape, padding and size is read from CoachmarkSpotlightDefaults, and the
 * shape, padding and spacing defaults come from the current AppTheme.
 */
package coachmark

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme2.AppTheme

/**
 * Centered text hint for spotlight coachmarks.
 *
 * Drawn on a shaped, tinted background with inner padding.
 */
@Composable
fun CoachmarkHint(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.typography.bodyMedium,
    color: Color = Color.Unspecified,
    backgroundColor: Color = CoachmarkSpotlightDefaults.scrimColor,
    shape: Shape = CoachmarkSpotlightDefaults.hintShape(),
    contentPadding: PaddingValues = CoachmarkSpotlightDefaults.hintPadding(),
) {
    // Background is applied before padding, so the tinted shape also covers the padded area;
    // swapping the two would tint only the text itself. An Unspecified color makes Text take its
    // color from textStyle.
    Text(
        text = text,
        color = color,
        style = textStyle,
        modifier = modifier.background(backgroundColor, shape).padding(contentPadding),
        textAlign = TextAlign.Center,
    )
}

/**
 * Center-aligned content: an optional hint above an optional image.
 *
 * Uses Column to keep text and image under one container.
 */
@Composable
fun CoachmarkSpotlightContent(
    modifier: Modifier = Modifier,
    hint: String? = null,
    image: Painter? = null,
    imageSizeDp: Dp = CoachmarkSpotlightDefaults.bubbleWidth,
    spacingDp: Dp = CoachmarkSpotlightDefaults.spacing(),
) {
    // spacedBy puts the gap only between children, so showing only the hint or only the image adds
    // no extra space. With both null the column is empty.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacingDp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (hint != null) {
            // The hint is built with every CoachmarkHint default, so callers cannot restyle it
            // through this function.
            CoachmarkHint(text = hint)
        }

        if (image != null) {
            // A null contentDescription makes accessibility services skip the image. size forces a
            // square of imageSizeDp, which is 120.dp by default.
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.size(imageSizeDp),
            )
        }
    }
}
