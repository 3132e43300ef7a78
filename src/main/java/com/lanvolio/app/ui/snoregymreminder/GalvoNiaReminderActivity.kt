/*
 * Shows a GalvoNia promo sheet whose image, texts and main button depend on whether the launching
 * token marks it as an alert and on the user's premium state. The token is decoded from the intent
 * extras and handed to the view model. The view model turns taps on the button, label and frame
 * into events. The observers set up in onCreate answer those events by opening the purchase
 * screen, a store page for an installed gym app or the info screen, or by closing.
 */
package com.lanvolio.app.ui.snoregymreminder

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseDisposableSheetFragment
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.ui.PurchaseFeature
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.util.GymAppDetector
import com.lanvolio.app.util.IntentFactory
import com.lanvolio.app.util.ViewUtils
import app.ui.binding.SummaryCardPromoBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import galvonia.promo.GalvoNiaPromoViewModel
import com.lanvolio.app.R
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.navigation.NavTokenResolver

class GalvoNiaReminderActivity : BaseDisposableSheetFragment() {
    /**
     * Built from args, so the first access to the view model also forces the intent extras to be
     * decoded.
     */
    val viewModel: GalvoNiaPromoViewModel by viewModel { parametersOf(args) }
    val repository: AppStateRepository by inject()
    private val navigator: IntentFactory by inject()

    // Navigation token rebuilt from the launching intent's extras
    val args: AppNavToken.GalvoNiaReminder by lazy {
        // Throws IllegalArgumentException when the intent has no extras, so this screen must be
        // launched with its token's values.
        val extras = requireNotNull(intent.extras)
        // Copies every extra into a map keyed by its extra name, so that SavedStateHandle can feed
        // them to the route decoder.
        val values = extras.keySet().associateWith { extras.get(it) }
        NavTokenResolver.decodeRoute(
            SavedStateHandle(values),
            AppNavToken.GalvoNiaReminder::class,
            emptyMap(),
        )
    }
    private lateinit var binding: SummaryCardPromoBinding

    private fun configureViewModelObservers() {
        viewModel.goPremiumEvent.collectInLifecycle(this) {
            PurchaseActivity.startWithFeature(this, PurchaseOrigin.GalvoNia, PurchaseFeature.TRENDS_NEW)
        }
        viewModel.tryNowEvent.collectInLifecycle(this) {
            // Nothing starts when no gym package is found, or when the factory returns no intent.
            GymAppDetector.findInstalledGymPackage(this)?.let {
                navigator.createPlayStoreIntent(true, it)?.let(::startActivity)
            }
        }
        viewModel.moreInfoEvent.collectInLifecycle(this) {
            startActivity(Intent(this, GalvoNiaInfoActivity::class.java))
        }
        viewModel.dismissEvent.collectInLifecycle(this) {
            finish()
        }
    }

    override val screen: Nothing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before any view below is touched.
        binding = SummaryCardPromoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        ViewUtils.applyInsetPaddingListener(binding.root)
        configureViewModelObservers()
        // Default click handlers. Both branches below replace the action button's handler again
        // for their own case.
        binding.actionButton.setOnClickListener { viewModel.onTryNowClicked() }
        binding.labelText.setOnClickListener { viewModel.onMoreInfoClicked() }
        binding.frame.setOnClickListener { viewModel.dismiss() }

        val premiumState = repository.premiumState

        // Non-alert case: shows a first paragraph chosen by legacy premium and the regular promo
        // image, and the button always leads to try now.
        if (!args.isAlert) {
            binding.valueText.visibility = View.VISIBLE
            binding.valueText.text = if (premiumState.legacyPremium) {
                getString(StringIds.galvonia_promo_legacy_body_1)
            } else {
                getString(StringIds.galvonia_promo_basic_body_1)
            }
            binding.image.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.galvonia_promo_image, null))
            binding.actionButton.text = getString(StringIds.galvonia_promo_dismiss_button)
            binding.actionButton.setOnClickListener { viewModel.onTryNowClicked() }
        } else {
            binding.valueText.visibility = View.GONE
            binding.image.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.galvonia_promo_trial_image, null))

            // Alert case: any premium user gets try now, while everyone else is sent to purchase.
            if (premiumState.isAnyPremium) {
                binding.actionButton.text = getString(StringIds.galvonia_promo_dismiss_button)
                binding.actionButton.setOnClickListener { viewModel.onTryNowClicked() }
            } else {
                binding.actionButton.text = getString(StringIds.galvonia_promo_premium_button)
                binding.actionButton.setOnClickListener { viewModel.onGoPremiumClicked() }
            }
        }

        binding.captionText.text = run {
            val token = getString(StringIds.galvonia_promo_body_token)
            // The alert check comes first, so an alert shown to a legacy premium user still gets
            // the trial text.
            val body = if (args.isAlert) {
                getString(StringIds.galvonia_promo_with_trial_body_2, token)
            } else if (premiumState.legacyPremium) {
                getString(StringIds.galvonia_promo_legacy_body_2, token)
            } else {
                getString(StringIds.galvonia_promo_basic_body_2, token)
            }
            // Highlight the token inside the body text
            val index = body.indexOf(token, ignoreCase = true)
            SpannableString(body).apply {
                // When the token is not found, the body is shown without colour.
                if (index >= 0) {
                    setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.sky, null)),
                        index,
                        index + token.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
