/*
 * Fragment that shows the profile screen in Compose and turns the view model's navigation events
 * into actions. ProfileScreen sends UI events to the view model, which acts as its event handler.
 * The view model emits ProfileNavEvent values on navEvents. The collector here maps each value to
 * a NavController destination, a back pop, a URL view intent or a system settings intent from
 * IntentFactory. The analytics screen reported to the base class is whatever has been assigned to
 * rootScope.
 */
package com.lanvolio.app.ui.config.profile

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLayoutFragment
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.util.IntentFactory
import com.lanvolio.app.util.UriIntents
import app.ext.navigateToToken
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppThemeView
import troubleshooting.SettingsTarget
import compose.ext.composeView

class ProfileFragment : BaseLayoutFragment() {

    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Koin-injected factory for the Play Store and Play Services settings intents used by the
     * Troubleshooting branch.
     */
    private val settings: IntentFactory by inject()

    /**
     * Public and mutable; nothing in this class assigns it, so screen stays null until outside
     * code sets it.
     */
    var rootScope: ScreenAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ComposeView {
        return composeView {
            AppThemeView {
                // Keyed on the view model instance, so the collector starts once per composition
                // and restarts only if a different view model is supplied; collection is bound to
                // this fragment's lifecycle through collectInLifecycle.
                LaunchedEffect(viewModel) {
                    viewModel.navEvents.collectInLifecycle(this@ProfileFragment) { event ->
                        when (event) {
                            ProfileNavEvent.Account -> findNavController().navigateToToken(
                                AppNavToken.Account
                            )
                            // The sign-in destination carries Profile as its origin, while
                            // Account, Purchase and Subscription go through navigateToToken
                            // instead of navigate.
                            ProfileNavEvent.AuthFlow -> findNavController().navigate(
                                AppNavToken.SignIn(AuthAnalytics.Origin.Profile)
                            )
                            // If there is no earlier destination, popBackStack returns false and
                            // the screen stays where it is.
                            ProfileNavEvent.Back -> findNavController().popBackStack()
                            ProfileNavEvent.Purchase -> findNavController().navigateToToken(
                                AppNavToken.Purchase(PurchaseOrigin.Profile)
                            )
                            ProfileNavEvent.Subscription -> findNavController().navigateToToken(
                                AppNavToken.Subscription
                            )
                            is ProfileNavEvent.Url -> requireActivity().startActivity(
                                UriIntents.createViewIntentForUrl(event.url)
                            )
                            is ProfileNavEvent.Troubleshooting -> when (event.event) {
                                SettingsTarget.PlayStoreSettings ->
                                    startActivity(settings.createPlayStoreSettingsIntent())
                                // Unlike the other two targets, this one builds a Play Store
                                // intent for the "https" scheme rather than a dedicated settings
                                // intent.
                                SettingsTarget.PlayServicesUpdate ->
                                    startActivity(settings.createPlayStoreIntentForScheme("https"))
                                SettingsTarget.PlayServicesSettings ->
                                    startActivity(settings.createPlayServicesSettingsIntent())
                            }
                        }
                    }
                }

                // Passing the view model as eventHandler closes the loop: user actions go to the
                // view model, which answers through uiState changes or navEvents collected above.
                ProfileScreen(
                    uiState = viewModel.uiState,
                    eventHandler = viewModel
                )
            }
        }
    }

    override val screen: ScreenAnalytics?
        get() = rootScope
}
