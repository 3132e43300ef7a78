/*
 * Hosts a post in a Compose screen whose ViewModel Koin builds from this fragment's navigation
 * args. It relays the ViewModel's navigation events back into fragment navigation. The args are
 * resolved lazily from the arguments bundle, or else from the navigation back stack. The ViewModel
 * is first touched in onCreateView, so the args must be resolvable by then. bindViewModel then
 * starts collecting in onViewCreated, once the view lifecycle owner exists.
 */
package app.webview

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import app.ext.dismiss
import app.sessiondetail.model.NavigationTarget
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DestinationNavigator
import compose.ext.composeView
import delegates.argumentDelegate
import app.navigation.NavArgsReader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/* =========================================================================================
 * PostDetailFragment
 * ========================================================================================= */

class PostDetailFragment : BaseLayoutFragment(), DestinationNavigator {
    override val screen: ScreenAnalytics? get() = null
    /**
     * Prefers an "args" entry in the fragment's arguments Bundle; without that key it reads the
     * PostDetail token from the back-stack entry of the PostDetail destination.
     */
    val args: AppNavToken.PostDetail by argumentDelegate {
        val bundle = arguments?.takeIf { it.containsKey("args") }
        if (bundle != null) {
            // Below API 33 only the untyped getParcelable is available; from 33 the class-checked
            // overload is used.
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT < 33) {
                bundle.getParcelable("args")
            } else {
                bundle.getParcelable("args", AppNavToken.PostDetail::class.java)
            }
            // An absent value or one of another type makes this cast throw instead of yielding
            // null.
            parcelable as AppNavToken.PostDetail
        } else {
            NavArgsReader.read(findNavController().getBackStackEntry(AppNavToken.PostDetail::class), AppNavToken.PostDetail::class)
        }
    }

    /**
     * The Koin delegate is lazy, so args is first resolved when viewModel is first read;
     * parametersOf hands that token to the ViewModel's constructor.
     */
    val viewModel : PostDetailViewModel by viewModel {
        parametersOf(args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeView {
            AppThemeView {
                PostDetailScreen(
                    uiState = viewModel.uiState,
                    eventHandler = viewModel,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    /**
     * Both navigate overrides only forward to the DestinationNavigator defaults.
     */
    override fun navigateFromActivity(activity: Activity, destination: NavigationTarget, openAsModal: Boolean) {
        super.navigateFromActivity(activity, destination, openAsModal) // Use the default handler from the DestinationNavigator interface
    }

    override fun navigateFromFragment(fragment: Fragment, destination: NavigationTarget, openAsModal: Boolean) {
        super.navigateFromFragment(fragment, destination, openAsModal) // Use the default handler from the DestinationNavigator interface
    }

    private fun bindViewModel() {
        // Collection is scoped to viewLifecycleOwner, which is only valid after onCreateView has
        // produced a view.
        viewModel.events.collectInLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                PostDetailNavEvent.Back -> {
                    dismiss()
                }
                is PostDetailNavEvent.WebViewNavigation -> {
                    // openAsModal is omitted here, so the default declared in DestinationNavigator
                    // applies.
                    navigateFromFragment(this, event.destination)
                }
            }
        }
    }
}
