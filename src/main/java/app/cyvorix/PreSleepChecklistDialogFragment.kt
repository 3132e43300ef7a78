/*
 * Shows the pre-sleep checklist in a dialog and reports its outcome as a fragment result. Exiting
 * sends Continue=false and completing sends true. The result is set under the request key taken
 * from the arguments, and then the dialog dismisses itself.
 */
package app.cyvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.analytics.ScreenAnalytics
import compose.ext.composeView
import app.theme4.AppTheme
import com.lanvolio.app.ui.common.AppDialogFragment
import com.lanvolio.app.ui.record.cyvorix.PreSleepChecklistScreen

class PreSleepChecklistDialogFragment() : AppDialogFragment() {

    companion object Factory {
        fun newInstance(
            requestKey: String?
        ) = PreSleepChecklistDialogFragment().apply {
            // A null key is stored as given, and the requestKey getter then falls back to the
            // literal "RequestKey".
            arguments = bundleOf(
                "RequestKey" to requestKey
            )
        }
    }

    override val screenMode: AppDialogFragment.Companion.ScreenMode =
        AppDialogFragment.Companion.ScreenMode.STATUS_BAR

    override var screen: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeView {
            AppTheme {
                PreSleepChecklistScreen(
                    onExit = { finishWithResult(false) },
                    onComplete = { finishWithResult(true) }
                )
            }
        }
    }

    fun finishWithResult(moveForward: Boolean) {
        // The result goes through the activity's supportFragmentManager, so the listener must be
        // registered there to receive it.
        requireActivity().supportFragmentManager
            .setFragmentResult(requestKey, bundleOf("Continue" to moveForward))
        // Allowing state loss lets the dialog close even after the activity has saved its state.
        dismissAllowingStateLoss()
    }

    val requestKey: String
        get() = arguments?.getString("RequestKey") ?: "RequestKey"
}
