/*
 * Offers the cloud backup upgrade purchase. onCreate inflates the binding, subscribes to the view
 * model's LiveData state and event stream, then wires the buttons. Tapping purchase hands off to
 * the view model, whose state either puts the price on the button or opens an error dialog. Its
 * events close the screen, open the success screen, show a restore error, or pass a value to
 * CloudService.startPurchase. Restore goes through a confirmation dialog before opening
 * RestoreDataActivity, and both error dialogs close the screen however they are dismissed.
 */
package com.lanvolio.app.ui.purchase.legacy

import base.ScreenTrackingActivity
import res.StringRes
import analytics.ScreenName
import dialogs.ConfirmationDialog
import dialogs.MessageDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lanvolio.app.ui.purchase.PurchaseSuccessActivity
import com.lanvolio.app.ui.restore.RestoreDataActivity
import cloud.CloudService
import databinding.LegacyCloudPurchaseBinding
import flows.collectWithLifecycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LegacyCloudPurchaseActivity : ScreenTrackingActivity() {
    private val viewModel by viewModel<LegacyCloudPurchaseViewModel>()
    private val cloudService by inject<CloudService>()

    lateinit var binding: LegacyCloudPurchaseBinding

    override val screenName = ScreenName("cloud_backup_upgrade")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LegacyCloudPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observers call renderState, which touches binding, so binding must be assigned
        // first.
        observeEvents()
        setupClickListeners()
    }

    private fun observeEvents() {
        // LiveData ties this observer to the activity lifecycle: values arrive once it is started,
        // and the observer is removed on destroy.
        viewModel.purchaseState().observe(this, ::renderState)
        viewModel.events().collectWithLifecycle(this) { event ->
            when (event) {
                is LegacyPurchaseEvent.NavigateToSuccess -> {
                    finish()
                    // Opens the success screen with the boolean extra set to false, so it uses its
                    // bindFailureState layout.
                    startActivity(PurchaseSuccessActivity.createFailureIntent(this))
                }
                is LegacyPurchaseEvent.Close -> finish()
                is LegacyPurchaseEvent.ShowRestoreDialog -> showRestoreError()
                is LegacyPurchaseEvent.ShowMessage -> cloudService.startPurchase(this, event.value)
            }
        }
    }

    private fun setupClickListeners() = with(binding) {
        purchaseButton.setOnClickListener(::onPurchaseClick)
        closeButton.setOnClickListener { onCancelClick(it) }
        termsButton.setOnClickListener(::onTermsClick)
        privacyButton.setOnClickListener(::onPrivacyClick)
        restoreButton.setOnClickListener(::onRestoreClick)
    }

    private fun renderState(state: LegacyPurchaseState) {
        // Hidden for every state; states other than Error and Loaded change nothing else.
        binding.progressBar.isVisible = false

        if (state is LegacyPurchaseState.Error) {
            showPurchaseError()
        } else if (state is LegacyPurchaseState.Loaded) {
            // The price fills the format specifier in the purchasePriceFormat string through
            // String.format.
            binding.purchaseButton.text = getString(StringRes.purchasePriceFormat).format(state.price)
        }
    }

    private fun onPurchaseClick(view: View) {
        // Shows no result here; the outcome comes back through purchaseState and events.
        viewModel.startPurchase()
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onTermsClick(view: View) {
        openUrl("https://www.sleepapp.example/terms-of-use/")
    }

    private fun onPrivacyClick(view: View) {
        openUrl("https://www.sleepapp.example/app-privacy-policy")
    }

    private fun openUrl(url: String) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun onRestoreClick(view: View) {
        showRestoreConfirmation()
    }

    /**
     * Confirming closes this screen and opens RestoreDataActivity; cancelling leaves the screen as
     * it is.
     */
    private fun showRestoreConfirmation() {
        ConfirmationDialog.ConfirmationDialogBuilder(this)
            .title(StringRes.restoreDataTitle)
            .message(getString(StringRes.restoreDataMessage))
            .onConfirm {
                finish()
                startActivity(Intent(this, RestoreDataActivity::class.java))
            }
            .confirmText(StringRes.continueLabel)
            .cancelText(StringRes.cancelLabel)
            .build()
            .show()
    }

    /**
     * Both the positive button and any dismissal, including back or an outside tap, finish the
     * activity, so the screen never stays open after an error.
     */
    private fun showPurchaseError() {
        MessageDialog.MessageDialogBuilder(this)
            .title(StringRes.errorTitle)
            .message(StringRes.purchaseErrorMessage)
            .cancelable(true)
            .showPositiveButton(true)
            .onPositiveClick { finish() }
            .onDismiss { finish() }
            .show()
    }

    /**
     * Behaves like showPurchaseError but shows the restore error message.
     */
    private fun showRestoreError() {
        MessageDialog.MessageDialogBuilder(this)
            .title(StringRes.errorTitle)
            .message(StringRes.restoreErrorMessage)
            .cancelable(true)
            .showPositiveButton(true)
            .onPositiveClick { finish() }
            .onDismiss { finish() }
            .show()
    }
}
