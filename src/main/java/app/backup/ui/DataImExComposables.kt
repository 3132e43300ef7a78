package app.backup.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import an.e
import java.io.File
import m0.x2_2

object DataImExComposables {
    val exportDataButton: @Composable x2_2.() -> Unit = {
        Text("Export Data")
    }
    /**
     * Numbered labels set the import order: pick a backup, overwrite, then kill to restart.
     */
    val pickBackupButton: @Composable x2_2.() -> Unit = {
        Text("1. Pick backup")
    }
    val importOverwriteButton: @Composable x2_2.() -> Unit = {
        Text("2. Import/Overwrite Data")
    }
    val killToRestartButton: @Composable x2_2.() -> Unit = {
        Text("3. KillToRestart")
    }
    val previewScreen: @Composable () -> Unit = {
        DataImExScreen(
            state = remember {
                DataImExState().apply {
                    // The nine-character segment repeated five times gives a 45-character path for
                    // the preview.
                    selectedFiles = listOf(File("/TestPath".repeat(5)))
                }
            },
            callbacks = DataImExCallbacks::class.e(),
        )
    }
}
