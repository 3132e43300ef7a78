/*
 * Base dialog fragment that makes the host activity draw edge to edge and lets subclasses choose a
 * dialog window style through screenMode. Both onAttach and onCreate switch the activity window to
 * draw behind the system bars, using dark bar styles with scrim color 0. onCreate then turns
 * screenMode into a dialog style. onCreateDialog, which the fragment framework calls after
 * onCreate, additionally lets the dialog window itself extend past the screen limits in STATUS_BAR
 * mode.
 */
package com.lanvolio.app.ui.common

import app.analytics.ScreenTrackable
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.WindowCompat
import resources.R

abstract class AppDialogFragment(@LayoutRes contentLayoutId: Int = 0) : AppCompatDialogFragment(contentLayoutId),
    ScreenTrackable {

    /**
     * Read in both onCreate and onCreateDialog, so an override's value must already be settled
     * when onCreate runs; NORMAL leaves the AppCompat default style untouched.
     */
    open val screenMode: ScreenMode = ScreenMode.NORMAL

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        requireActivity().enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(0))
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        when (screenMode) {
            // setStyle only takes effect before the dialog is built, which is why the choice is
            // made here and not in onCreateDialog.
            ScreenMode.FULLSCREEN -> setStyle(STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen)
            ScreenMode.STATUS_BAR -> setStyle(STYLE_NO_TITLE, R.style.TransparentDialogStyle)
            ScreenMode.NORMAL -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (screenMode == ScreenMode.STATUS_BAR) {
            dialog.window?.apply {
                // FLAG_LAYOUT_NO_LIMITS allows the dialog window to lay out beyond the screen
                // bounds, so the transparent style can reach under the status bar.
                setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                WindowCompat.setDecorFitsSystemWindows(this, false)
            }
        }
        return dialog
    }

    companion object {
        enum class ScreenMode {
            NORMAL,
            FULLSCREEN,
            STATUS_BAR
        }
    }
}
