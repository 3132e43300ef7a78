/*
 * Hosts the purchase Compose screen in a fragment and turns `PurchaseViewModel` events into
 * Android actions: dismissing, opening activities, starting billing, and navigating to the success
 * deep link. Arguments come from the fragment bundle or from the navigation back stack. They are
 * wrapped into `PurchaseViewModelArgs` and handed to Koin when the view model is first created.
 * While the content is composed, a `LaunchedEffect` drains the view model's event channel, and
 * `PurchaseScreen` renders `uiState` with the view model as handler. A redeem flow's activity
 * result returns through `purchaseLauncher` to `handleSkuResult`, which asks the view model to
 * start billing for the returned sku.
 */
package com.lanvolio.app.ui.purchase2

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import android.ext.withArguments
import app.ui.base.BaseLayoutFragment
import billing.BillingDataSource
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.navigation.toUri
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.redeem.RedeemActivity
import com.lanvolio.app.util.SettingsLauncher
import com.lanvolio.app.util.UriIntents.createViewIntentForUrl
import compose.ext.createComposeView
import app.delegates.fragmentArgs
import app.ext.dismiss
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.theme4.AppTheme
import app.analytics.ScreenAnalytics

class PurchaseFragment : BaseLayoutFragment() {

    companion object {
        /**
         * Bundle key written by `newInstance` and read back by the `args` delegate; both must use
         * this same key.
         */
        private const val ARGS_BUNDLE_KEY = "args"

        fun newInstance(args: AppNavToken.Purchase): PurchaseFragment =
            PurchaseFragment().withArguments { it.putParcelable(ARGS_BUNDLE_KEY, args) }
    }

    private val purchaseManager by inject<SettingsLauncher>()

    // A missing key falls back to the navigation back stack entry
    private val args: AppNavToken.Purchase by fragmentArgs {
        // On API 33 and above the typed `getParcelable` is used; below that, the deprecated
        // untyped call is used, and the result is cast to `AppNavToken.Purchase`.
        arguments
            ?.takeIf { it.containsKey(ARGS_BUNDLE_KEY) }
            ?.let {
                (
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) @Suppress("DEPRECATION") it.getParcelable<Parcelable>(ARGS_BUNDLE_KEY)
                    else it.getParcelable(ARGS_BUNDLE_KEY, AppNavToken.Purchase::class.java)
                    ) as AppNavToken.Purchase
            }
            ?: findNavController().getBackStackEntry<AppNavToken.Purchase>().toRoute<AppNavToken.Purchase>()
    }

    private val billingManager by inject<BillingDataSource>()

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment is started, as the Activity Result API requires.
     */
    private val purchaseLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        callback = ::handleSkuResult,
    )

    /**
     * The parameter lambda runs only when the view model is first created, and that is when `args`
     * is first resolved.
     */
    private val viewModel by viewModel<PurchaseViewModel> { buildViewModelParams() }

    private var screenTracker: ScreenAnalytics? = null

    override val screen: ScreenAnalytics?
        get() = screenTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = createComposeView {
        ComposeRoot()
    }

    @Composable
    private fun ComposeRoot() {
        AppTheme {
            PurchaseContent()
        }
    }

    @Composable
    private fun PurchaseContent() {
        // Keyed on `viewModel`, so the loop starts once and is cancelled when this content leaves
        // composition; iterating the channel suspends between events and ends if the channel is
        // closed.
        LaunchedEffect(viewModel) {
            for (event in viewModel.eventChannel) {
                // Looked up per event; `requireActivity` throws if the fragment is no longer
                // attached when an event arrives.
                val activity = requireActivity()
                when (event) {
                    PurchaseEvent.Back -> dismiss()
                    // Launched through `purchaseLauncher` rather than `startActivity` so that the
                    // redeem screen's result reaches `handleSkuResult`.
                    PurchaseEvent.RedeemCode -> purchaseLauncher.launch(Intent(activity, RedeemActivity::class.java))
                    PurchaseEvent.TermsAndServices -> startActivity(createViewIntentForUrl("https://www.company.example/terms-of-use/"))
                    PurchaseEvent.PrivacyPolicy -> startActivity(createViewIntentForUrl("https://www.company.example/app-privacy-policy"))
                    is PurchaseEvent.UpdatePlayServices -> purchaseManager.openAppStore()
                    is PurchaseEvent.Purchase -> {
                        // The billing call's return value is passed straight back to the view
                        // model, which decides what happens next.
                        viewModel.onLaunchBillingResult(
                            result = billingManager.purchase(activity, event.config)
                        )
                    }
                    is PurchaseEvent.PurchaseSuccess -> {
                        // The fragment is dismissed first, then `MainActivity` is started
                        // explicitly with the success deep link; e.g. a full subscription adds the
                        // query `fullSubscription=true` plus the origin's value.
                        dismiss()

                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                DeepLink.InAppPurchaseSuccess.toUri()
                                    .buildUpon()
                                    .appendQueryParameter("fullSubscription", event.fullSubscription.toString())
                                    .appendQueryParameter("origin", event.origin.value)
                                    .build(),
                                requireActivity(),
                                MainActivity::class.java,
                            )
                        )
                    }
                }
            }
        }

        // The view model is passed as the event handler, so UI callbacks go directly to it, while
        // its replies arrive through `eventChannel` above.
        PurchaseScreen(
            state = viewModel.uiState,
            eventHandler = viewModel,
        )
    }

    /**
     * Acts only on `RESULT_OK` with a non-null `"sku found"` extra. Whenever `data` is present,
     * `duration` is non-null because it falls back to the default, so `launchBilling` runs exactly
     * when the sku string exists.
     */
    private fun handleSkuResult(activityResult: ActivityResult) {
        val SKU_DEFAULT_DURATION = 12
        val KEY_SKU_RESULT = "sku found"
        val KEY_DURATION_RESULT = "sku duration"

        if (activityResult.resultCode == Activity.RESULT_OK) {
            val sku = activityResult.data?.getStringExtra(KEY_SKU_RESULT)
            val duration = activityResult.data?.getIntExtra(KEY_DURATION_RESULT, SKU_DEFAULT_DURATION)
            if (sku != null && duration != null) {
                viewModel.launchBilling(sku)
            }
        }
    }

    /**
     * Reads `args`, so on first use it triggers bundle or back-stack resolution; the holder is
     * consumed by Koin's `viewModel` factory.
     */
    private fun buildViewModelParams(): ParametersHolder {
        return parametersOf(
            PurchaseViewModelArgs(
                purchaseOrigin = args.purchaseOrigin,
                purchaseFeature = args.feature,
            )
        )
    }
}
