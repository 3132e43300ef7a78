package clicks

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes a list item or row react to a tap with [onClick]. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
