package systemui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import app.widget.findActivityWindow

/** While composed, the status bar draws dark icons when [lightBackground] is true, light ones otherwise. */
@Composable
fun StatusBarAppearance(lightBackground: Boolean) {
    if (LocalInspectionMode.current) return
    val view = LocalView.current
    val window = findActivityWindow(view.context) ?: return
    SideEffect {
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = lightBackground
    }
}
