/*
 * Sets the status and navigation bar colours and icon appearance for the window hosting the
 * current composition. The window comes from findWindow, which tries a dialog window first and
 * then walks the context wrapper chain to an activity. The changes are applied in a SideEffect
 * after each successful recomposition.
 */
package app.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun setSystemBarsColor(
    bottomBarColor: Color = Color.Unspecified,
    topBarColor: Color = Color.Unspecified,
    isNavigationBarDark: Boolean = false
) {
    // Returning before findWindow keeps previews from reaching the requireNotNull below.
    if (LocalInspectionMode.current) return // Skip in preview mode
    val view = LocalView.current
    // Throws IllegalArgumentException when neither a dialog nor an activity window is found.
    val window = requireNotNull(findWindow()) { "Required value was null." }
    SideEffect {
        window.navigationBarColor = bottomBarColor.toArgb()
        window.statusBarColor = topBarColor.toArgb()
        WindowInsetsControllerCompat(window, view).apply {
            // The icon appearance of both bars follows the same isNavigationBarDark flag.
            isAppearanceLightNavigationBars = isNavigationBarDark
            isAppearanceLightStatusBars = isNavigationBarDark
        }
    }
}

tailrec fun findActivityWindow(context: Context): Window? {
    return when (context) {
        is Activity -> context.window
        is ContextWrapper -> findActivityWindow(context.baseContext)
        else -> null
    }
}

// Prefers the dialog's window when hosted in a dialog, else the enclosing activity's window
@Composable
internal fun findWindow(): Window? = (LocalView.current.parent as? DialogWindowProvider)?.window
    ?: findActivityWindow(LocalView.current.context)
