package compose.ext

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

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

/** A fragment's view: the content in a ComposeView that is disposed with the fragment's view. */
fun Fragment.composeView(content: @Composable () -> Unit): ComposeView =
    createComposeView(requireContext(), ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed, content)

fun Fragment.createComposeView(content: @Composable () -> Unit): ComposeView = composeView(content)
