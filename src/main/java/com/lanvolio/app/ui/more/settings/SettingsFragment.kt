/*
 * Shows the settings screen as a Compose view and turns each action the view model emits into
 * navigation, an external intent or a call on an injected helper. onCreateView renders
 * SettingsScreen from the view model's state. UI callbacks go to the view model, which sends them
 * back as events. onViewCreated subscribes to those events for the life of the current view, and
 * onResume tells the view model each time the screen comes back.
 */
package com.lanvolio.app.ui.more.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.lanvolio.app.AppConfig
import app.ads3.AdConsentRepository
import com.lanvolio.app.analytics.PurchaseOrigin
import app.analytics.ScreenAnalytics
import billing.BillingDataSource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ext.navigateToToken
import com.lanvolio.app.navigation.AppNavToken
import app.theme4.AppTheme
import app.ui.base.BaseLayoutFragment
import compose.ext.composeView
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import com.lanvolio.app.util.FeedbackIntentHelper
import com.lanvolio.app.util.ModuleInitializer
import com.lanvolio.app.util.UriIntents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseLayoutFragment() {

    /**
     * Set from outside the fragment; the screen override returns whatever it holds, so it stays
     * null until assigned.
     */
    var delegate: ScreenAnalytics? = null

    private val viewModel: SettingsViewModel by viewModel()

    private val settingsHelper: FeedbackIntentHelper by inject()
    private val appHelper: ModuleInitializer by inject()
    private val purchaseManager: BillingDataSource by inject()
    private val backupManager: AdConsentRepository by inject()

    /**
     * Only valid once the view exists, because viewLifecycleOwner throws before onCreateView
     * returns. Tying collection to it stops delivery when the view is destroyed.
     */
    private fun bindViewModel() {
        viewModel.events.collectInLifecycle(viewLifecycleOwner) { event ->

            val ctx = requireActivity()
            when (event) {
                // Finishes the whole hosting activity instead of popping one navigation step.
                SettingsAction.Back -> ctx.finish()

                SettingsAction.MoreSeeAll -> findNavController().navigate(AppNavToken.SettingsCardList)
                SettingsAction.GoToSocials -> findNavController().navigate(AppNavToken.SocialMedia)
                SettingsAction.OpenGalvoNiaLink -> findNavController().navigate(AppNavToken.LinkToGalvoNia)
                SettingsAction.OpenGalvoNiaInfo -> findNavController().navigate(AppNavToken.GalvoNiaInfo)
                is SettingsAction.OpenExternalUrl -> ctx.startActivity(
                    UriIntents.createViewIntentForUrl(event.url)
                )

                // Both purchase entries open the same destination and differ only by the
                // PurchaseOrigin passed in, which records the entry point: the export lock or the
                // free-trial banner.
                SettingsAction.PurchaseExportData -> findNavController().navigateToToken(
                    AppNavToken.Purchase(PurchaseOrigin.SettingsExportDataLock)
                )
                SettingsAction.PurchaseTryFreeBanner -> findNavController().navigateToToken(
                    AppNavToken.Purchase(PurchaseOrigin.SettingsTryFreeBanner)
                )
                SettingsAction.AudioSettings -> findNavController().navigate(AppNavToken.AudioSettings)
                SettingsAction.ReminderSettings -> findNavController().navigate(AppNavToken.Reminders)
                SettingsAction.StorageSettings -> findNavController().navigate(AppNavToken.StorageSettings)
                SettingsAction.Preferences -> findNavController().navigate(AppNavToken.Preferences)
                SettingsAction.Recordings -> findNavController().navigate(AppNavToken.SelectedRecordings)
                SettingsAction.ExportData -> findNavController().navigate(AppNavToken.ExportData)

                SettingsAction.Profile -> findNavController().navigateToToken(
                    AppNavToken.Profile
                )
                // Opens the RemedyMatch destination with isOnBoarding set to false from here.
                SettingsAction.RemedyMatch -> findNavController().navigate(AppNavToken.RemedyMatch(isOnBoarding = false))
                SettingsAction.ShopItems ->
                    findNavController().navigate(AppNavToken.ShopTab(ShopListOrigin.ANTI_SNORING))
                SettingsAction.ShopAlert -> findNavController().navigate(AppNavToken.ShopAlert)
                SettingsAction.BreathFlowAlert -> findNavController().navigate(AppNavToken.BreathFlowAlert(isNotNowVisible = false))
                // These are launched in the fragment's lifecycleScope, not the view's, so they are
                // cancelled only when the fragment itself is destroyed.
                SettingsAction.AdPrivacyOptions -> lifecycleScope.launch { backupManager.showPrivacyOptions(ctx) }

                SettingsAction.Feedback -> lifecycleScope.launch { settingsHelper.openFeedbackDialog(ctx, false) }
                SettingsAction.Faq -> findNavController().navigate(AppNavToken.Faq)
                SettingsAction.SurveyApnea -> findNavController().navigate(AppNavToken.ApneaQuestionnaire)
                SettingsAction.ManualTests -> findNavController().navigate(AppNavToken.ManualTests)

                SettingsAction.TestData -> findNavController().navigate(AppNavToken.TestData)
                SettingsAction.BillingDebug -> purchaseManager.launchBillingFlow(ctx)
                // Passes a one-element list holding the absolute path of the app's internal files
                // directory.
                SettingsAction.ImexData -> findNavController().navigate(AppNavToken.DataImEx(listOf(ctx.filesDir.absolutePath)))
                SettingsAction.DataGenerator -> findNavController().navigate(AppNavToken.DataGenerator)

                // Calls appHelper.onPackageReady with the activity and false instead of
                // navigating.
                SettingsAction.Privacy -> appHelper.onPackageReady(ctx, false)
            }
        }
    }

    /**
     * Read on each access, so it always reflects the current delegate value.
     */
    override val screen: ScreenAnalytics? get() = delegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeView {
        AppTheme {
            // Passing the view model as onAction makes it the receiver of every UI callback; the
            // events it emits in response are handled in bindViewModel.
            SettingsScreen(
                state = viewModel.state,
                onAction = viewModel
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base class on every resume, including returns from the screens opened
        // above.
        viewModel.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Binding here, not in onCreate, gives each recreated view, such as after returning from
        // the back stack, its own subscription.
        bindViewModel()
    }
}
