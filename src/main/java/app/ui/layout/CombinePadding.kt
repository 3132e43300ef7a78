package app.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ext.plus

/** The sum of [first] and [second], side by side ([app.ext.plus]). */
@Composable
fun combinePadding(first: PaddingValues, second: PaddingValues): PaddingValues = first + second
