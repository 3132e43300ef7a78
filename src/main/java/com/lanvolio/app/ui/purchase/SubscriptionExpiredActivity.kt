/*
 * Shows an expired-subscription screen in one of two variants, chosen by a boolean intent extra
 * that createIntent sets. onCreate chooses the variant's image, texts and click handlers. It then
 * resets settings through the use case, requests premium status in the lifecycle scope and sets
 * the injected flag holder to enabled. Every exit handler, back press included, sets
 * canShowExpiredScreenOnExpiry to false. The upgrade handlers then open the purchase screen with
 * an origin that depends on the variant.
 */
package com.lanvolio.app.ui.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.analytics.PurchaseAnalytics
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.DimensionUtils
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.usecase.ApplySubscriptionSettingsUseCase
import app.ui.binding.ButtonRowBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import premium.FlagHolder
import premium.PremiumStatusSource
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.analytics.ScreenAnalytics
import app.ui.views.setViewPaddingTop

class SubscriptionExpiredActivity : BaseActivity() {
    /**
     * Assigned in onCreate; because it is lateinit, any access before that throws.
     */
    lateinit var binding: ButtonRowBinding

    private val settingsService: AppSettings by inject()
    val purchaseRepository: FlagHolder by inject()
    val expiredUseCase: ApplySubscriptionSettingsUseCase by inject()

    private val purchaseViewModel: PremiumStatusSource by inject()

    internal val analytics: PurchaseAnalytics by inject()

    override val screen: ScreenAnalytics = ScreenAnalytics("subscription_expired")

    /**
     * In the full variant, upgrade opens the purchase screen with origin SubscriptionCloudExpired.
     */
    private fun showFullSubscriptionContent() {
        binding.rowImage.setImageResource(DrawableIds.fullSubscriptionExpiredIcon)
        binding.rowTitle.setText(getString(StringRes.fullSubscriptionExpiredSubtitle))
        binding.rowText.setText(getString(StringRes.fullSubscriptionExpiredDescription))

        binding.rowButton.setOnClickListener { onFullUpgradeClick(it) }
        binding.rowSubtext.setOnClickListener { onFullLaterClick(it) }
    }

    /**
     * In the other variant, upgrade opens the purchase screen with origin SubscriptionExpired.
     */
    fun showSubscriptionContent() {
        binding.rowImage.setImageResource(DrawableIds.subscriptionExpiredIcon)
        binding.rowTitle.setText(getString(StringRes.subscriptionExpiredSubtitle))
        binding.rowText.setText(getString(StringRes.subscriptionExpiredDescription))

        binding.rowButton.setOnClickListener { onUpgradeClick(it) }
        binding.rowSubtext.setOnClickListener { onLaterClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        makeStatusBarTransparent()

        // The status bar was just made transparent, so padding the row by its height keeps the
        // content from sitting under it.
        binding.rowLayout.setViewPaddingTop(DimensionUtils.statusBarHeight(this))

        analytics.logSubscriptionStatusView(type = "expired")

        // A missing extra reads as true, so starting the activity without createIntent shows the
        // full variant.
        val fullSubscription = intent.getBooleanExtra(EXTRA_FULL_OR_FB_SUBSCRIPTION, true)
        if (fullSubscription) {
            showFullSubscriptionContent()
        } else {
            showSubscriptionContent()
        }

        // The callback is registered with this activity as lifecycle owner and passes itself to
        // handleBackPress.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }

        // The same boolean that chose the layout is passed to the use case.
        expiredUseCase.resetSettingsForSubscription(fullOrFirebaseSubscription = fullSubscription)

        // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed; its
        // result is not used here.
        lifecycleScope.launch {
            purchaseViewModel.getStatus()
        }

        purchaseRepository.enabled = true
    }

    companion object {
        private const val EXTRA_FULL_OR_FB_SUBSCRIPTION = "EXTRA_FULL_OR_FB_SUBSCRIPTION"

        /**
         * Start the screen with this intent so the extra key matches what onCreate reads.
         */
        fun createIntent(
            context: Context,
            fullOrFirebaseSubscription: Boolean,
        ): Intent {
            return Intent(context, SubscriptionExpiredActivity::class.java).apply {
                putExtra(EXTRA_FULL_OR_FB_SUBSCRIPTION, fullOrFirebaseSubscription)
            }
        }

        /**
         * These extensions are declared inside the class, so they can reach the private
         * settingsService, and this is the activity.
         */
        fun SubscriptionExpiredActivity.onUpgradeClick(
            view: View,
        ) {
            settingsService.canShowExpiredScreenOnExpiry = false
            // finish only schedules closing, so this remains usable as the context for starting
            // the purchase screen.
            finish()
            PurchaseActivity.start(this, PurchaseOrigin.SubscriptionExpired)
        }

        fun SubscriptionExpiredActivity.onLaterClick(
            view: View,
        ) {
            settingsService.canShowExpiredScreenOnExpiry = false
            finish()
        }

        fun SubscriptionExpiredActivity.onFullUpgradeClick(
            view: View,
        ) {
            settingsService.canShowExpiredScreenOnExpiry = false
            finish()
            PurchaseActivity.start(this, PurchaseOrigin.SubscriptionCloudExpired)
        }

        fun SubscriptionExpiredActivity.onFullLaterClick(
            view: View,
        ) {
            settingsService.canShowExpiredScreenOnExpiry = false
            finish()
        }

        /**
         * Only clears the flag and does not call finish.
         */
        fun SubscriptionExpiredActivity.handleBackPress(
            callback: OnBackPressedCallback,
        ) {
            settingsService.canShowExpiredScreenOnExpiry = false
        }
    }
}
