/*
 * Hosts a Compose results screen in a fragment and gives it its own Koin scope of type
 * ResultsScope. The scope is created when the fragment is constructed and closed in onDestroy.
 * onCreateView builds a ComposeView whose content provides that scope. That lets koinViewModel
 * resolve ResultsMainViewModel inside it. The view model's parameters come from the ResultsTab
 * route, read lazily from the navigation back stack.
 */
package app.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import app.analytics.ScreenAnalytics
import com.lanvolio.app.di.ResultsScope
import com.lanvolio.app.navigation.AppNavToken
import app.ui.base.BaseLayoutFragment
import compose.ext.createComposeView
import com.lanvolio.app.ui.results2.main.ResultsArgs
import com.lanvolio.app.ui.results2.main.ResultsMainScreen
import com.lanvolio.app.ui.results2.main.ResultsMainViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.CompositionLocalProvider
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class ResultsFragment : BaseLayoutFragment(), AndroidScopeComponent {

    /**
     * The scope id includes hashCode(), so each fragment instance gets a separate scope even when
     * two ResultsFragments exist at once.
     */
    override val scope: Scope = getKoin().createScope(
        "ResultsFragment:" + hashCode(),
        TypeQualifier(ResultsScope::class)
    )

    override fun onCloseScope() {
        scope.close()
    }

    /**
     * Lazy, so the back stack is first queried during composition, when the nav controller is
     * available; the value is then cached for the fragment's life. getBackStackEntry throws if no
     * ResultsTab entry is on the back stack.
     */
    private val args: AppNavToken.ResultsTab by lazy {
        findNavController()
            .getBackStackEntry<AppNavToken.ResultsTab>()
            .toRoute<AppNavToken.ResultsTab>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return createComposeView {
            CreateViewContent()
        }
    }

    @OptIn(KoinInternalApi::class)
    @Composable
    private fun CreateViewContent() {
        // Providing this scope makes koinViewModel and other Koin lookups below resolve from the
        // fragment's ResultsScope. The fragment closes it (onDestroy), not the composition: the view
        // and its composition go while another destination is shown, and come back after it.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
            ResultsScreen()
        }
    }

    @Composable
    private fun ResultsScreen() {

        // The parameters lambda is used only when Koin creates the view model; a view model
        // already held for this owner keeps its original arguments.
        val session = koinViewModel<ResultsMainViewModel>(
            parameters = {
                createViewModelParams()
            },
        )

        ResultsMainScreen(session)

    }

    /**
     * Copies the route fields into ResultsArgs; autoOpenAfterSession is passed on as
     * tryOpenRatingDialog.
     */
    private fun createViewModelParams() = parametersOf(
        ResultsArgs(
            sessionId = args.sessionId,
            tryOpenRatingDialog = args.autoOpenAfterSession,
            openSessionList = args.openSessionList,
            initialContentTab = args.initialContentTab,
            startCoaching = args.startCoaching,
        )
    )

    /**
     * The scope is closed here rather than in onDestroyView, so it survives the view being torn
     * down and recreated.
     */
    override fun onDestroy() {
        onCloseScope()
        super.onDestroy()
    }

    override val screen: ScreenAnalytics? = null
}
