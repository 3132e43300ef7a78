package theme

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours a screen's window: the system bars and the window background take the given colour. */
object ThemeHelper {
    @JvmStatic
    fun applyColor(activity: Activity, @ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(activity, colorRes)
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        activity.window.decorView.setBackgroundColor(color)
    }
}
