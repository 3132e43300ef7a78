package modifiers

import androidx.compose.ui.Modifier
import app.modifier.blockClickThrough as blockingClickThrough

/** [modifier] consuming the clicks, so they do not reach what lies underneath. */
fun blockClickThrough(modifier: Modifier): Modifier = modifier.blockingClickThrough()
