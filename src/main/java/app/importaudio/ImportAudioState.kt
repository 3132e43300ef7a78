/*
 * Holds the import screen's file list, ticked files and message as Compose state so that changes
 * recompose the screen, with its flag delegated to BooleanStateImpl.
 */
package app.importaudio

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.widget.BooleanState
import java.io.File

class ImportAudioState : BooleanState by BooleanState.BooleanStateImpl() {
    var files by mutableStateOf(emptyList<File>())
    val selectedFiles = mutableStateListOf<File>()
    var message by mutableStateOf("")
}
