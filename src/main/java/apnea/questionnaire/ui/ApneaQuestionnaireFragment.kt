/*
 * Hosts the apnea questionnaire as a Compose screen and turns the view model's navigation events
 * into fragment actions. onCreateView renders ApneaQuestionnaireScreen from the view model's state
 * and also hands it the view model. onViewCreated then starts collecting eventChannel, so events
 * are handled only once a view exists.
 */
package apnea.questionnaire.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.ext.dismiss
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.util.UriIntents
import compose.ext.createComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ApneaQuestionnaireFragment : BaseLayoutFragment() {

    /**
     * Null unless assigned from outside; screen returns whatever is stored here, so analytics sees
     * no screen until a caller sets it.
     */
    var navigationHost: ScreenAnalytics? = null

    override val screen: ScreenAnalytics?
        get() = navigationHost

    val viewModel: ApneaQuestionnaireViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return createComposeView {
            AppThemeView {
                ApneaQuestionnaireScreen(viewModel.state, viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        // Collection is tied to viewLifecycleOwner rather than the fragment, and bindViewModel
        // runs again for each newly created view.
        viewModel.eventChannel.collectInLifecycle(viewLifecycleOwner) { event ->
            val activity = requireActivity()
            when (event) {
                NavigationEvent.Back -> {
                    dismiss()
                }

                is NavigationEvent.OpenInternalPost -> {
                    // The event path becomes postId, with an empty title and no analytics id.
                    findNavController().navigate(
                        AppNavToken.PostDetail(
                            title = "",
                            postId = event.path,
                            analyticsId = null
                        )
                    )
                }

                is NavigationEvent.OpenExternalUrl -> {
                    activity.startActivity(
                        UriIntents.createViewIntentForUrl(event.url)
                    )
                }
            }
        }
    }
}
