package statusbar

import android.app.Activity
import androidx.annotation.ColorRes
import com.lanvolio.app.ui.base.StatusBarHelper

/** Colours the status bar of a screen with a toolbar. */
fun Activity.setStatusBarColorForToolbarScreen(@ColorRes color: Int) = StatusBarHelper.setStatusBarColor(this, color)
