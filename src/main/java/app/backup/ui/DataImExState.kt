/*
 * Holds the screen's observable UI state; each property is backed by Compose snapshot state, so a
 * write recomposes whatever reads it.
 */
package app.backup.ui

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

class DataImExState {

    var selectedFiles by mutableStateOf(emptyList<File>())

    var isRunning by mutableStateOf(false)

    var errorMessage by mutableStateOf<String?>(null)

    var isImporting by mutableStateOf(false)

    var pendingUri by mutableStateOf<Uri?>(null)

    var entries by mutableStateOf<List<Pair<String, String>>?>(null)

    /**
     * Int-specialized state avoids boxing the progress value.
     */
    var progress by mutableIntStateOf(0)
}
