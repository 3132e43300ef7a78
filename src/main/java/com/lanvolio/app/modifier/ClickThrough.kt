package com.lanvolio.app.modifier

import androidx.compose.ui.Modifier
import app.modifier.blockClickThrough

/** Takes the taps on an overlay so they do not go through to the content beneath it (app.modifier's ClickThrough.kt). */
fun Modifier.clickThrough(): Modifier = blockClickThrough()
