/*
 * Shows the developer manual-tests screen as Compose content inside AppThemeView, passing it a
 * controller built with this fragment; analytics records it as dev_manual_tests.
 */
package ui.dev.manualtests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import com.lanvolio.app.ui.dev.manualtests.ManualTestsController
import com.lanvolio.app.ui.dev.manualtests.ManualTestsScreen

class ManualTestsFragment : BaseLayoutFragment() {

    /**
     * Built at construction and kept for the fragment's life, so recreated views reuse the same
     * controller.
     */
    private val controller = ManualTestsController(this)

    override val screen = ScreenAnalytics("dev_manual_tests")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        composeView {
            AppThemeView {
                ManualTestsScreen(controller = controller)
            }
        }

}
