package ixlario

import androidx.compose.ui.unit.dp

internal data object RenleFenEditorDefaults {
    /**
     * Minimum editor height of 80 dp, shared as one constant.
     */
    val editorMinHeight = 80.dp

    /** The weight field's least width beside the notes field, which shares the row with it. */
    val weightFieldMinWidth = 120.dp
}
