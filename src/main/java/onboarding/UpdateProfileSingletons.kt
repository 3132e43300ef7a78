/*
 * Holds two composable lambdas that are built once and reused wherever they are shown.
 */
package onboarding

import androidx.compose.runtime.Composable
import org.koin.compose.koinInject

object UpdateProfileSingletons  {
    val infoScreenContent: @Composable () -> Unit = {
        TitleContentPreview()
    }

    /**
     * Uses the default info state with a handler resolved from Koin at composition.
     */
    val completeScreenContent: @Composable () -> Unit = {
        UpdateProfileInfoContent(
            uiState = UpdateProfileInfoUiState(),
            eventHandler = koinInject()
        )
    }

}
