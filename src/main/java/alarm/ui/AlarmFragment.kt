/*
 * A fragment whose view is a ComposeView showing AlarmsFragmentComposables.screenContent instead
 * of an inflated layout. Its screen analytics value comes from the navigator property.
 */
package alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.ScreenAnalytics
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.DestinationNavigator
import compose.ext.composeView

class AlarmFragment : BaseLayoutFragment(), DestinationNavigator {

    private val navigator: ScreenAnalytics? = null

    override val screen: ScreenAnalytics? get() = navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeView(content = AlarmsFragmentComposables.screenContent)


}
