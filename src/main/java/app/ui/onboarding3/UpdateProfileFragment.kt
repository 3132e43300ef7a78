/*
 * A fragment that shows the update-profile Compose screen inside the app theme. Completing and
 * exiting both dismiss the fragment.
 */
package app.ui.onboarding3

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.ui.onboarding.updateprofile.UpdateProfileScreen
import compose.ext.composeView
import app.ext.dismiss
import theme.AppThemeView

class UpdateProfileFragment : BaseLayoutFragment() {
    private var viewModel: ScreenAnalytics? = null
    /**
     * The getter reads viewModel on each access, so screen always returns the field's current
     * value.
     */
    override val screen: ScreenAnalytics? get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeView {
            AppThemeView {
                UpdateProfileScreen(onComplete = { dismiss() }, onExit = { dismiss() })
            }
        }
}
