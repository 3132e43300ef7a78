/*
 * Shows the settings card list as a Compose screen inside a fragment, wrapped in AppTheme. Each
 * navigation callback the screen receives becomes a NavController navigation, while back is passed
 * to the activity's back dispatcher instead of popping the nav stack.
 */
package app.settings.cardlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.analytics.ScreenAnalytics
import compose.ext.createComposeView
import app.ext.navigateToToken
import app.theme4.AppTheme
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.navigation.AppNavToken

class SettingsCardListFragment : BaseLayoutFragment() {

    override val screen: ScreenAnalytics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createComposeView {
        AppTheme {
            SettingsCardListScreen(
                goBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                goToSocials = { openSocials() },
                goToShopAlert = { openShopAlert() },
                goToBreathFlowAlert = { openBreathFlowAlert() },
                goToUserProfile = ::userProfile
            )
        }
    }

    private fun openBreathFlowAlert() {
        // Passes false as the alert's one argument; its meaning is defined by BreathFlowAlert.
        findNavController().navigate(AppNavToken.BreathFlowAlert(false))
    }

    private fun openShopAlert() {
        findNavController().navigate(AppNavToken.ShopAlert)
    }

    private fun openSocials() {
        findNavController().navigate(AppNavToken.SocialMedia)
    }

    private fun userProfile() {
        // Unlike the other routes, the profile goes through the navigateToToken extension rather
        // than navigate.
        findNavController().navigateToToken(AppNavToken.Profile)
    }
}
