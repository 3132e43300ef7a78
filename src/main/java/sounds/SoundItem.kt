package sounds

import androidx.compose.runtime.Composable
import app.widget.PlayableCompactItem
import bm.Destination

/**
 * A sound to pick: its image and title, with the icon of its state. A locked sound shows the lock;
 * one that is not available yet shows the download icon, and a spinner while it downloads.
 */
@Composable
fun SoundItem(
    title: String,
    image: Destination,
    isSelected: Boolean,
    isAvailable: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    isLocked: Boolean = false,
    isDownloading: Boolean = false,
) = PlayableCompactItem(
    title = title,
    image = image,
    isSelected = isSelected,
    isEnabled = isAvailable,
    isPlaying = isPlaying,
    onClick = onClick,
    isDisabled = isLocked,
    isLoading = isDownloading,
)
