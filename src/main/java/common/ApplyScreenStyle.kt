package common

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** Sets the status bar's icons for this screen: dark icons when [lightStatusBar], light ones otherwise. */
@Composable
fun ApplyScreenStyle(lightStatusBar: Boolean) {
    val view = LocalView.current
    val window = LocalActivity.current?.window ?: return
    SideEffect {
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = lightStatusBar
    }
}
