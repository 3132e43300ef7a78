/*
 * Wraps the shared TopAppBarContent so a screen gets a two-line title block, a title line and a
 * smaller subtitle line, beside the back button; the modifier and optional scroll behaviour pass
 * straight through to it.
 */
package topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.AppTheme
import app.ui.bar.TopAppBarContent

/**
 * Top app bar with a back button and a title with a subtitle line under it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    onNavigationClick: () -> Unit,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // onNavigationClick becomes the bar's back button handler, and a null scrollBehavior is passed
    // on as it is.
    TopAppBarContent(
        onBackButtonClick = onNavigationClick,
        modifier = modifier,
        scrollBehavior = scrollBehavior,
        title = {
            Column {
                // Both lines stop at one line with an ellipsis, so a long title or subtitle cannot
                // make the bar taller; they share the primary text colour and differ only in
                // style.
                Text(title, color = AppTheme.colorScheme.text.primary, style = AppTheme.typography.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, color = AppTheme.colorScheme.text.primary, style = AppTheme.typography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        },
    )
}
