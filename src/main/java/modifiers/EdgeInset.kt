package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Insets the content from the element's edges: [horizontal] at start and end, [vertical] at top and bottom. */
fun Modifier.edgeInset(horizontal: Dp, vertical: Dp): Modifier = padding(horizontal = horizontal, vertical = vertical)
