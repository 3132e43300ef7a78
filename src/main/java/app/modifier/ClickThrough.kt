package app.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Consumes clicks without indication so they don't reach elements underneath.
 */
fun Modifier.blockClickThrough(
  disableClickThrough: Boolean = true
): Modifier =
  if (!disableClickThrough) {
    // With the flag off the modifier is returned unchanged, so clicks pass through.
    this
  } else {
    // An empty handler with no indication consumes taps invisibly, so elements underneath never
    // receive them.
    this.clickable(
      interactionSource = null,
      indication = null,
      enabled = true,
      onClickLabel = null,
      role = null,
      onClick = { },
    )
  }
