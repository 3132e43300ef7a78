package ixlario

import androidx.compose.ui.unit.dp

internal data object SleepNotesEditorDefaults {
    /**
     * Minimum editor height of 80 dp, shared as one constant.
     */
    val editorMinHeight = 80.dp

    /**
     * The weight field's least width: a text field's padding and icon take 168 dp, the rest shows the weight.
     * Beside the notes field only where both keep such room, so on a phone the weight goes below the notes.
     */
    val weightFieldMinWidth = 240.dp
}
