package ui.dev.manualtests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import app.theme2.AppTheme
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView

/**
 * Fragment hosting [CoachmarkTestScreen].
 *
 * Renders a 3×3 anchor grid; tapping a cell opens a coachmark whose arrow points to that anchor.
 */
class CoachmarkTestFragment : BaseLayoutFragment() {

    /**
     * Analytics screen name reported for this developer screen.
     */
    override val screen = ScreenAnalytics("dev_coachmark_test")

    /**
     * No layout is inflated; the screen is pure Compose, wrapped in AppTheme because
     * CoachmarkTestScreen reads AppTheme dimensions for padding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeView { AppTheme { CoachmarkTestScreen() } }
}
