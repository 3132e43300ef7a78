/*
 * Shows a session-stats bottom sheet inside a ComposeView and lets view-based code show or hide it
 * through a Compose state flag. Call setupCompose once first; after that, setVisible triggers
 * recomposition.
 */
package screen.nightview

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.sessionstats.SessionStatsBottomSheet

class NightViewDelegate {
    private val visibleState = mutableStateOf(false)
    var onAction: () -> Unit = {}

    fun setupCompose(composeView: ComposeView) {
        // The composition is released when the view leaves the window or its pool.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool,
        )

        composeView.setContent {
            if (isVisible()) {
                SessionStatsBottomSheet(
                    onDismissRequest = {
                        onAction()
                    }
                )
            }
        }
    }

    fun isVisible() = visibleState.value

    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }
}
