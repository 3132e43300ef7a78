/*
 * Shows the screen that follows a purchase and picks one of two layouts from a boolean extra,
 * which only the two companion factories set. onCreate inflates the binding, reports the result to
 * analytics, then fills the shared image, title, message and buttons through bindSuccessState or
 * bindFailureState. Each button handler finishes this screen; some then open CloudSignInActivity.
 */
package com.lanvolio.app.ui.purchase

import viewmodels.PurchaseViewModel
import base.ScreenTrackingActivity
import res.DrawableRes
import res.StringRes
import analytics.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lanvolio.app.FeatureFlags
import com.lanvolio.app.service.AnalyticsService
import com.lanvolio.app.ui.more.cloud.signin.CloudSignInActivity
import databinding.PurchaseSuccessBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseSuccessActivity : ScreenTrackingActivity() {
    private val viewModel: PurchaseViewModel by viewModel()

    /**
     * Assigned in onCreate before any bind method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PurchaseSuccessBinding

    override val screenName: ScreenName = ScreenName("subscription_success")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PurchaseSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on every onCreate, so a recreated activity (for example after rotation) reports
        // again.
        AnalyticsService.trackPurchaseResult("success")

        // A missing extra defaults to true, so an Intent built without either factory shows the
        // bindSuccessState layout.
        val isSuccess = intent.getBooleanExtra(EXTRA_FULL_SUBSCRIPTION, true)
        if (isSuccess) bindSuccessState() else bindFailureState()
    }

    /**
     * Shows the cloud texts and a visible close button; Continue finishes this screen and opens
     * CloudSignInActivity.
     */
    private fun bindFailureState() {
        binding.image.setImageResource(DrawableRes.cloudSuccessImage)
        binding.title.text = getString(StringRes.cloudPurchaseSuccessTitle)
        binding.message.text = getString(StringRes.cloudPurchaseSuccessMessage)

        binding.actionButton.text = getString(StringRes.continueLabel)
        binding.actionButton.setOnClickListener { onSignInClick(it) }

        // Both bind methods set the close button's visibility explicitly, so neither relies on the
        // layout's default.
        binding.closeButton.isVisible = true
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun bindSuccessState() {
        binding.image.setImageResource(DrawableRes.subscriptionSuccessImage)
        binding.title.text = getString(StringRes.subscriptionSuccessTitle)
        binding.message.text = getString(StringRes.subscriptionSuccessMessage)

        binding.actionButton.text = getString(StringRes.doneLabel)
        binding.actionButton.setOnClickListener { onContinueClick(it) }

        // No click listener is attached here because the button stays hidden in this state.
        binding.closeButton.isVisible = false
    }

    private fun onSignInClick(view: View) {
        // finish() only marks this activity to close, so the following startActivity still runs
        // and Back from sign-in does not return here.
        finish()
        startActivity(Intent(this, CloudSignInActivity::class.java))
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onContinueClick(view: View) {
        finish()
        // With the flag off, Done only closes the screen.
        if (FeatureFlags.isCloudEnabled()) {
            startActivity(Intent(this, CloudSignInActivity::class.java))
        }
    }

    companion object {
        @JvmStatic
        private val EXTRA_FULL_SUBSCRIPTION = "full_subscription"

        fun createSuccessIntent(context: Context): Intent {
            return Intent(context, PurchaseSuccessActivity::class.java).apply {
                putExtra(EXTRA_FULL_SUBSCRIPTION, true)
            }
        }

        fun createFailureIntent(context: Context): Intent {
            return Intent(context, PurchaseSuccessActivity::class.java).apply {
                putExtra(EXTRA_FULL_SUBSCRIPTION, false)
            }
        }
    }
}
