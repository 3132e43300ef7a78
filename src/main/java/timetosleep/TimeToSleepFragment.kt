/*
 * Hosts the sleep-timer screen in a fragment by returning a Compose view that draws
 * TimeToSleepScreen inside the app theme.
 */
package timetosleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.DestinationNavigator
import compose.ext.createComposeView

class TimeToSleepFragment : BaseLayoutFragment(), DestinationNavigator {
    /**
     * Set to null, so this fragment supplies no ScreenAnalytics value.
     */
    override val screen: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        // The theme wrapper sits outside the screen so its content is drawn with the app theme.
        AppThemeView { TimeToSleepScreen() }
    }
}
