package app.widget

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The modifier of a screen's content: the caller's modifier, kept clear of the navigation bar. */
object ScreenModifiers {
    @Composable
    fun content(modifier: Modifier): Modifier = modifier.navigationBarsPadding()

    /** A tab's screen: also kept above the tab bar, by its measured height. */
    @Composable
    fun screenContent(modifier: Modifier): Modifier = with(NavigationBar) { content(modifier).safeNavBarPadding() }
}
