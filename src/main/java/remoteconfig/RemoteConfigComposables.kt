/*
 * Provides the reload button label and a preview of the screen built from a remembered sample
 * state. The two lambda properties wrap these composables so they can be passed as slot content.
 */
package remoteconfig

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.compose.koinInject
import time.duration.GlobalTimeSource
import kotlin.collections.listOf

object RemoteConfigComposables {
    @Composable
    fun reloadButton(scope: RowScope) {
        Text("Reload")
    }

    @Composable
    fun previewContent() {
        val state = remember {
            // With tabIndex left at 0, the screen lists these defaultItems under the status text,
            // which shows the current date.
            RemoteConfigUiState().apply {
                statusText = GlobalTimeSource.instance.currentDate().toString()
                defaultItems = listOf("Key" to "Value")
            }
        }
        // koinInject resolves the event handler from Koin, so the preview needs a
        // RemoteConfigEventHandler registered there.
        RemoteConfigScreen(state, koinInject())
    }

    /**
     * Button content runs with a RowScope receiver, and this lambda forwards that receiver as the
     * scope argument.
     */
    val reloadButtonLambda: @Composable RowScope.() -> Unit = { reloadButton(scope = this) }
    val previewLambda: @Composable () -> Unit = { previewContent() }
}
