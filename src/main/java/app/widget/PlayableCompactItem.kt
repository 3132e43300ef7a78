/*
 * Draws a square, clickable artwork tile with a state icon or a progress spinner at its center and
 * a title below it. The flags change only what is drawn: every tap is passed to onClick, and the
 * caller chooses the response. Colors switch between a selected set and an unselected set, and a
 * translucent tint box covers the whole tile.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import app.R
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import ui.widget.ShimmerImage
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import bm.Destination
import timetosleep.TimeToSleepDefaults
import kotlin.Unit

@Composable
fun PlayableCompactItem(
    title: String,
    image: Destination,
    isSelected: Boolean,
    isEnabled: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    isDisabled: Boolean = false,
    isLoading: Boolean = false,
) {
    // A disabled (locked) item shows the lock and still takes its click: the caller decides what
    // the tap does (time to sleep's view model opens the paywall for a locked soundscape).
    val onClickValue: (() -> Unit)? = onClick

    // Selected tiles are tinted with primary and outlined with onPrimary. Unselected tiles are
    // tinted with onSurface and outlined with primary.
    val primaryColor =
        if (isSelected) colorsLocal.current.primary else colorsLocal.current.onSurface
    val onPrimaryColor =
        if (isSelected) colorsLocal.current.onPrimary else colorsLocal.current.primary
    // Color of the title text: secondary when selected, tertiary otherwise.
    val secondaryColor =
        if (isSelected) colorsLocal.current.secondary else colorsLocal.current.tertiary

    // Icon shown over the image, chosen by the item's state
    val icon = when {
        // The checks run in order, so a locked item shows the lock even if it is also not enabled
        // or is playing. For example, isDisabled=true with isEnabled=false gives Lock, not
        // Download.
        isDisabled -> Icons.Default.Lock
        !isEnabled -> Icons.Default.Download
        // Playing alone is not enough: an unselected item with isPlaying=true still shows
        // PlayArrow.
        isSelected && isPlaying -> Icons.Default.Pause
        else -> Icons.Default.PlayArrow
    }

    Column {
        // The tile is a tallHeight square. clip comes before border and clickable, so both the
        // border and the click ripple follow the rounded corners.
        Box(
            modifier = Modifier
                .size(TimeToSleepDefaults.tallHeight)
                .clip(RoundedCornerShape(spacingLocal.current.smallCornerRadius))
                .border(
                    spacingLocal.current.borderWidth,
                    onPrimaryColor,
                    RoundedCornerShape(spacingLocal.current.smallCornerRadius)
                )
                .clickable(enabled = onClickValue != null) { onClickValue?.invoke() }
                .align(Alignment.CenterHorizontally)
        ) {
            // The image is cropped to fill the square. It has no content description, so the
            // centered icon's description is the one announced.
            ShimmerImage(
                imageRef = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // While loading, the spinner replaces the state icon entirely, whatever the other
            // flags are.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(TimeToSleepDefaults.shortHeight),
                    color = colorsLocal.current.onPrimary,
                    strokeWidth = spacingLocal.current.strokeWidth
                )
            } else {
                // The circle background is drawn before the padding, so the glyph sits inset by
                // extraSmall inside a filled circle of shortHeight.
                Icon(
                    imageVector = icon,
                    contentDescription = stringResource(R.string.playable_icon_description),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(TimeToSleepDefaults.shortHeight)
                        .background(colorsLocal.current.onSurface, CircleShape)
                        .clip(CircleShape)
                        .padding(spacingLocal.current.extraSmall),
                    tint = colorsLocal.current.onPrimary
                )
            }
            // Translucent colored overlay drawn over the whole image, so the image and icon show through
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(primaryColor.copy(alpha = 0.3f))
            )
        }
        Spacer(modifier = Modifier.height(spacingLocal.current.small))
        // The title sits below the tile after a small gap, in the selection-dependent text color.
        Text(
            text = title,
            color = secondaryColor,
            style = typographyLocal.current.labelMedium
        )
    }
}
