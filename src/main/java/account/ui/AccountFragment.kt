/*
 * Hosts the account screen in a ComposeView. It draws AccountScreen from the view model's state
 * and passes the view model in as the callback target. It also collects the view model's events to
 * drive navigation. User actions therefore go from the screen to the view model, then return as
 * AccountEvent values that this fragment maps to NavController calls.
 */
package account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import compose.ext.composeView
import app.ext.navigateToToken
import app.theme4.AppThemeView
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.auth.AuthAnalytics
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment : BaseLayoutFragment() {

    private val viewModel by viewModel<AccountViewModel>()
    override val screen: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeView {
            AppThemeView {
                // Keyed on the view model, so collection starts when this enters composition and
                // is not restarted by recomposition.
                LaunchedEffect(viewModel) {
                    viewModel.events.collectInLifecycle(this@AccountFragment) { event ->
                        when (event) {
                            // The `when` covers every AccountEvent subtype, so a new event case
                            // must be handled here before this compiles.
                            AccountEvent.Back -> findNavController().popBackStack()
                            is AccountEvent.Upgrade -> findNavController().navigateToToken(AppNavToken.Purchase(event.origin))
                            // Sign-in is started with the Profile origin for auth analytics.
                            AccountEvent.AuthFlow -> findNavController().navigate(
                                AppNavToken.SignIn(AuthAnalytics.Origin.Profile),
                            )
                        }
                    }
                }

                AccountScreen(
                    accountState = viewModel.accountState,
                    callbacks = viewModel
                )
            }
        }
    }
}
