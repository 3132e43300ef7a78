package compose.ext

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * @param content the composable content of the ComposeView
 */
fun createComposeView(
    context: Context,
    strategy: ViewCompositionStrategy,
    content: @Composable () -> Unit,
): ComposeView {
    return ComposeView(context).apply {
        // The strategy is set before the content, so its disposal rule applies from the first
        // composition.
        setViewCompositionStrategy(strategy)
        setContent(content)
    }
}
