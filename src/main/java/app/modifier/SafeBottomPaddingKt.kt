/*
 * Pads content at the bottom by the navigation-bar inset, so it is not drawn under the system
 * navigation bar.
 */
package app.modifier

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed is needed because the WindowInsets.navigationBars read is composable and is resolved
 * per composition.
 */
fun Modifier.safeBottomContentPadding(): Modifier = composed {
    padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues())
}
