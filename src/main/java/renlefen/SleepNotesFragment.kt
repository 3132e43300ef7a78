package renlefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import compose.ext.createComposeView
import ixlario.SleepNotesEditorScreen

/**
 * Hosts the sleep note editor (AppNavToken.SleepNotesEditor); its view model reads the session id from the route.
 */
class SleepNotesFragment : BaseLayoutFragment() {
    override val screen: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        AppThemeView { SleepNotesEditorScreen() }
    }
}
