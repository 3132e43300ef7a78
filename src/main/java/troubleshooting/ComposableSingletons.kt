/*
 * Holds reusable composable lambdas: one builds the troubleshooting screen from a remembered UI
 * state and a located listener, the other draws a button's text label.
 */
package troubleshooting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import injection.ServiceLocator
import app.resources4.StringRes

/** Static composable lambdas only (screen content + outlined button label). */
internal object ComposableSingletons {
    @JvmField
    val screenContent = @Composable {
        // remember keeps this state object across recompositions, so it is created only once while
        // the screen stays composed.
        val viewModel = remember { TroubleshootingUiState() }

        val listener: TroubleshootingListener = ServiceLocator
            .get(TroubleshootingListener::class)

        TroubleshootingContent(viewModel, listener)
    }

    @JvmField
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                StringRes.outlinedButtonLabel
            )
        )
    }
}
