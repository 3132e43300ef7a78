package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Pads the top by the status bar's inset, so the content sits below the bar. */
fun Modifier.topInsetPadding(): Modifier = statusBarsPadding()

/** Pads the top and the bottom by the given amounts. */
fun Modifier.verticalPadding(top: Dp, bottom: Dp): Modifier = padding(top = top, bottom = bottom)
