/*
 * Holds the button label slots and a preview that draws DataImExScreen with a fixed state and a
 * do-nothing handler.
 */
package app.backup.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.io.File
import androidx.compose.foundation.layout.RowScope
import java.lang.reflect.Proxy

object DataImExComposables {
    val exportDataButton: @Composable RowScope.() -> Unit = {
        Text("Export Data")
    }
    val pickBackupButton: @Composable RowScope.() -> Unit = {
        Text("1. Pick backup")
    }
    val importOverwriteButton: @Composable RowScope.() -> Unit = {
        Text("2. Import/Overwrite Data")
    }
    val killToRestartButton: @Composable RowScope.() -> Unit = {
        Text("3. KillToRestart")
    }
    val previewScreen: @Composable () -> Unit = {
        DataImExScreen(
            uiState = remember {
                // remember keeps this same state object across recompositions of the preview.
                DataImExState().apply {
                    // A single File whose path repeats "/TestPath" five times, to show a long
                    // path.
                    selectedFiles = listOf(File("/TestPath".repeat(5)))
                }
            },
            eventHandler = Proxy.newProxyInstance(DataImExCallbacks::class.java.classLoader, arrayOf(DataImExCallbacks::class.java)) { _, _, _ -> null } as DataImExCallbacks,
        )
    }
}
