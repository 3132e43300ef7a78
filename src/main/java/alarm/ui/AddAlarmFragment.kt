/*
 * Shows the add-alarm screen in a fragment. It decodes the fragment arguments into an AddAlarm
 * route and passes that route's alarmId to a Koin-provided AddAlarmViewModel. It then draws
 * AddAlarmScreen inside the app theme in a ComposeView.
 */
package alarm.ui

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import compose.ext.createComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppThemeView

class AddAlarmFragment : BaseLayoutFragment(), DestinationNavigator {

    override val screen: ScreenAnalytics? = null
    /**
     * Copies every argument bundle entry into a SavedStateHandle so that toRoute can decode the
     * typed route. requireArguments throws if the fragment has no arguments, and the lazy block
     * first runs when the view model is resolved.
     */
    private val args by lazy {
        val bundle = requireArguments()
        SavedStateHandle(bundle.keySet().associateWith { bundle.get(it) }).toRoute<AppNavToken.AddAlarm>()
    }
    /**
     * The parameters lambda reads args, so creating the view model is what first decodes the
     * navigation arguments.
     */
    private val viewModel: AddAlarmViewModel by viewModel(parameters = { parametersOf(args.alarmId) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return createComposeView(content = { composeAddAlarmContent() })
    }

    @Composable
    private fun composeAddAlarmContent() {
        AppThemeView { composeAddAlarmScreen() }
    }

    @Composable
    private fun composeAddAlarmScreen() {
        AddAlarmScreen(viewModel)
    }
}
