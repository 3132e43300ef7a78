package com.lanvolio.app.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Takes the taps on an overlay, without ripple, so they do not go through to the content beneath it. */
fun Modifier.clickThrough(): Modifier = clickable(interactionSource = null, indication = null, onClick = {})
