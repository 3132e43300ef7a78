package app.ui.launch

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object LaunchScreenDefaults {
    /**
     * Evaluated once, on first access to LaunchScreenDefaults, then shared by every reader.
     */
    val titleFontSize: TextUnit = 42.sp
}
