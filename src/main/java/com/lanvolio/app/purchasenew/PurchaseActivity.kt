/*
 * Shows the screen for buying an app upgrade and draws each PurchaseState that PurchaseViewModel
 * emits. onCreate wires up the list and toolbar and passes an optional feature from the launching
 * intent to the view model. onStart subscribes to the state stream and to both buy buttons, then
 * calls purchase. Each state is drawn by onNewState, and handleEffect then acts on its outcome and
 * calls resetState. The view model's ticker runs only between onResume and onPause, and
 * inAppPurchaseManager gets activity results and is destroyed in onDestroy.
 */
package com.lanvolio.app.purchasenew

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding2.view.clicks
import com.lanvolio.app.AppResources.ViewIds
import com.lanvolio.app.R
import com.lanvolio.app.adapter.ItemAdapter
import com.lanvolio.app.purchasenew.PurchaseState.PurchaseOutcome
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.ui.Feature
import com.lanvolio.app.ui.base.BaseActivity2
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog
import com.lanvolio.app.ui.views.RippleTextView
import com.lanvolio.app.util.DisplayUtils
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.Locale

class PurchaseActivity : BaseActivity2() {

    override val layoutId: Int = R.layout.activity_purchase_new

    /**
     * The view model is built on first use rather than when the activity is constructed, so
     * settings, remoteSettings and sessionManager are read only when the view model is first
     * needed. ViewModelProviders hands back the same instance to this activity across
     * configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(
            this,
            PurchaseViewModelFactory(
                settings,
                remoteSettings,
                sessionManager
            )
        ).get(
            PurchaseViewModel::class.java
        )
    }

    private val purchaseViewModel: PurchaseViewModel
        get() = viewModelLazy.value

    private val adapter = ItemAdapter()

    /**
     * Keeps the current app bar listener so setupAppBarListener can remove it before adding a new
     * one.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_purchase)
        setStatusBarColor(R.color.background_gradient_top)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.purchase_new_background))
        }
        val recycler = findViewById<RecyclerView>(ViewIds.purchaseRecycler)
        recycler.adapter = adapter
        // The extra is absent when the no-feature Launcher.start is used, and then unlockFeature
        // is skipped. Feature.valueOf throws if the string names no Feature constant; Launcher
        // writes feature.name, which always matches.
        val triggerFeatureName = intent.getStringExtra("purchase_feature")
        triggerFeatureName?.let {
            val feature = Feature.valueOf(it)
            purchaseViewModel.unlockFeature(feature)
        }
        setupToolbar()
        findViewById<TextView>(ViewIds.purchaseDescription).text =
            "${getString(R.string.ONE_TIME_PURCHASE)} - ${getString(R.string.NO_RECURRING_PAYMENT)}"
        AppLogger.log(TAG, "Purchase screen: feature = $triggerFeatureName")
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.purchaseToolbar).setNavigationIcon(R.drawable.ic_close_white_24dp)
        findViewById<Toolbar>(ViewIds.purchaseToolbar).setNavigationOnClickListener {
            handleCloseClick()
            onBackPressed()
        }
        // Clearing first keeps the menu from getting duplicate items if the toolbar is set up
        // again.
        findViewById<Toolbar>(ViewIds.purchaseToolbar).menu.clear()
        findViewById<Toolbar>(ViewIds.purchaseToolbar).inflateMenu(R.menu.purchase)
        findViewById<Toolbar>(ViewIds.purchaseToolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_restore -> {
                    purchaseViewModel.restorePurchases(this, inAppPurchaseManager)
                    true
                }
                else -> false
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Every state the view model emits is drawn on screen; the subscription goes into
        // disposables.
        purchaseViewModel.stateObservable
            .subscribe(this::onNewState, Throwable::printStackTrace)
            .addTo(disposables)

        // Both buy buttons start the same purchase. take(1) reads one state per click and then
        // completes, so each click gives onPurchaseClick at most one state.
        Observable.merge(
            findViewById<RippleTextView>(ViewIds.purchaseFlashNowButton).clicks(),
            findViewById<RippleTextView>(ViewIds.purchaseButton).clicks()
        )
            .flatMap { purchaseViewModel.stateObservable.take(1) }
            .subscribe(this::onPurchaseClick, Throwable::printStackTrace)
            .addTo(disposables)

        // Called after both subscriptions exist, so the states that purchase produces reach
        // onNewState; it runs again on every onStart.
        purchaseViewModel.purchase(this, inAppPurchaseManager)
    }

    override fun onResume() {
        super.onResume()
        // Started here and stopped in onPause, so the flash countdown only ticks while the screen
        // is in the foreground.
        purchaseViewModel.startTicker()
    }

    override fun onPause() {
        super.onPause()
        // Applies the slide animation to the transition that follows this pause.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        purchaseViewModel.stopTicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards billing flow results to the purchase manager.
        inAppPurchaseManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The purchase manager is released before the base class tears down.
        inAppPurchaseManager.destroy()
        super.onDestroy()
    }

    private fun onPurchaseClick(state: PurchaseState) {
        // Uses the feature from the state, or else the first listed feature; first() throws if
        // that list is empty and feature is null.
        val feature = (state.feature ?: state.features.first()).analyticsName
        analytics().trackEvent("Purchase", "Initiated", feature)
        purchaseViewModel.purchaseCurrent(this, inAppPurchaseManager)
    }

    private fun onNewState(state: PurchaseState) {
        // A border width of 0.35 dp, converted to pixels for the screen density, shared by every
        // card.
        val cardBorder = DisplayUtils.dpToPx(this, .35f)
        // The list is rebuilt from state.features on every state and ordered by FeatureComparator.
        adapter.setItems(state.features.map {
            PurchaseFeatureItem(
                cardBorder,
                it
            )
        }.sortedWith(FeatureComparator()))
        DisplayUtils.setVisible(findViewById(ViewIds.purchaseSubtitle), !state.loading)
        DisplayUtils.setVisible(findViewById(ViewIds.purchaseProgress), state.loading)
        // The crossed-out old price shows only during a flash sale that has a flash product; the
        // current price button needs only a standard product.
        DisplayUtils.setVisible(
            findViewById(ViewIds.purchaseFlashWasButton),
            !state.loading && state.flashSale && state.flashProduct != null
        )
        DisplayUtils.setVisible(
            findViewById(ViewIds.purchaseFlashNowButton),
            !state.loading && state.standardProduct != null
        )
        DisplayUtils.setVisible(findViewById(ViewIds.purchaseFlashBadge), !state.loading && state.flashSale)
        // The badge text is set even while the badge is hidden.
        findViewById<RippleTextView>(ViewIds.purchaseFlashBadge).text =
            getString(R.string.purchase_flash_percent, state.flashPercent.toString())
        findViewById<TextView>(ViewIds.purchaseTitle).text =
            if (state.flashSale) getString(R.string.FLASH_SALE) else getString(R.string.PREMIUM)

        renderLogo(state)
        renderSubtitle(state)
        renderPurchaseButton(state)
        renderFlashButtons(state)

        // Runs after all rendering, so views match the state before any dialog opens or the screen
        // finishes.
        handleEffect(state)
    }

    private fun renderLogo(state: PurchaseState) {
        val view = findViewById<ImageView>(ViewIds.purchaseLogo)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The logo is indented only during a flash sale and sits flush left otherwise.
        params.leftMargin = if (state.flashSale) {
            resources.getDimensionPixelSize(R.dimen.purchase_logo_margin_left)
        } else {
            0
        }
        findViewById<ImageView>(ViewIds.purchaseLogo).layoutParams = params
    }

    private fun renderSubtitle(state: PurchaseState) {
        val subtitleText = if (state.flashSale) {
            buildPriceText(state)
        } else {
            getString(R.string.INVEST_IN_YOUR_SLEEP)
        }
        findViewById<TextView>(ViewIds.purchaseSubtitle).text = subtitleText
    }

    private fun buildPriceText(state: PurchaseState): String {
        // At 120 seconds or fewer the countdown is shown as a seconds count. For example, 90 gives
        // the seconds string filled with "90", while 121 uses the state's timeText.
        val timeText = if (state.flashRemainingSeconds <= 120) {
            getString(
                R.string.PURCHASE_SECONDS,
                state.flashRemainingSeconds.toString()
            )
        } else {
            state.timeText
        }
        return getString(R.string.PRICE_REDUCTION_AVAILABLE_FOR_THIS_TIME, timeText)
    }

    private fun renderFlashButtons(state: PurchaseState) {
        // With both products the buttons read as old and new price. With only the standard product
        // a single price is shown. With no standard product both texts stay unchanged, and the
        // current price button is hidden by onNewState.
        if (state.standardProduct != null && state.flashProduct != null) {
            findViewById<RippleTextView>(ViewIds.purchaseFlashWasButton).text =
                getString(R.string.WAS_005cn_0025_0040, state.standardProduct.priceText)
            findViewById<RippleTextView>(ViewIds.purchaseFlashNowButton).text =
                getString(R.string.NOW__0025_0040, state.flashProduct.priceText)
        } else if (state.standardProduct != null) {
            findViewById<RippleTextView>(ViewIds.purchaseFlashNowButton).text =
                getString(R.string.ONLY_THIS_PRICE, state.standardProduct.priceText)
        }
    }

    private fun renderPurchaseButton(state: PurchaseState) {
        val buttonBackground = if (state.flashSale) {
            ContextCompat.getColor(this, R.color.purchase_new_button_flash)
        } else {
            ContextCompat.getColor(this, R.color.purchase_new_button)
        }
        findViewById<RippleTextView>(ViewIds.purchaseButton).setBackgroundColor(buttonBackground)
        findViewById<RippleTextView>(ViewIds.purchaseButton).text =
            if (!state.loading) getString(R.string.UPGRADE_NOW) else null
    }

    private fun handleEffect(state: PurchaseState) {
        val purchaseState = state.outcome
        // Idle needs no action. Any other outcome is handled once here and then resetState is
        // called.
        if (purchaseState != PurchaseOutcome.Idle) {
            when (purchaseState) {
                PurchaseOutcome.AlreadyPurchased -> showAlreadyPurchased()
                PurchaseOutcome.Dismissed -> finish()
                PurchaseOutcome.Error -> showError()
                PurchaseOutcome.RestoreSuccess -> showRestoreSuccess()
                PurchaseOutcome.RestoreNotFound -> showRestoreNoPurchases()
                PurchaseOutcome.Purchased -> handleSuccess(state)
                is PurchaseOutcome.Failed -> handleFailure(state, purchaseState)
                is PurchaseOutcome.AppBarScrolled -> setupAppBarListener(purchaseState.titleVisible)
            }
            purchaseViewModel.resetState()
        }
    }

    private fun setupAppBarListener(titleVisible: Boolean) {
        findViewById<AppBarLayout>(ViewIds.purchaseAppBar).removeOnOffsetChangedListener(offsetListener)
        // Scroll offsets are 0 or negative. With a totalScrollRange of 300 and an offset of -150,
        // the title gets alpha 0.5 (only when titleVisible is false) and the fading container gets
        // 1 - 0.5 = 0.5. At offset 0 the container is fully opaque.
        offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (!titleVisible) {
                findViewById<TextView>(ViewIds.purchaseTitle).alpha =
                    Math.abs(offset.toFloat() / appBarLayout.totalScrollRange)
            }
            findViewById<RelativeLayout>(ViewIds.purchaseFadingContainer).alpha =
                1f - Math.abs(offset.toFloat() / appBarLayout.totalScrollRange)
        }
        findViewById<AppBarLayout>(ViewIds.purchaseAppBar).addOnOffsetChangedListener(offsetListener)
    }

    private fun handleFailure(state: PurchaseState, failure: PurchaseOutcome.Failed) {
        // If the state has no product, the SKU id and currency are logged as null and the price as
        // 0.
        val skuDetails = state.product
        val skuId = skuDetails?.productId
        val product = state.feature?.name
        val price = priceFromMicros(skuDetails?.priceMicros)
        val currencyCode = skuDetails?.currencyCode
        AppLogger.logPurchaseFailed(
            TAG,
            skuId,
            product,
            price,
            currencyCode,
            failure.errorCode
        )
        analytics().trackEvent("Purchase", "Failed")
        if (failure.showToast) {
            // The toast appears only when the failure asks for it.
            Toast.makeText(this, "Play error:" + failure.errorCode, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleSuccess(state: PurchaseState) {
        val skuDetails = state.product
        val skuId = skuDetails?.productId
        val product = state.feature?.name
        val price = priceFromMicros(skuDetails?.priceMicros)
        val currencyCode = skuDetails?.currencyCode
        // A completed purchase also logs the total session duration, the device locale's country
        // and whether a flash sale was active.
        val duration = sessionManager.totalDuration()
        val country = Locale.getDefault().displayCountry
        AppLogger.logPurchaseCompleted(
            TAG,
            skuId,
            product,
            price,
            currencyCode,
            duration,
            country,
            state.flashSale
        )
        analytics().trackEvent("Purchase", "Purchase Completed")
        finishPurchase()
    }

    /**
     * Used after a purchase, a successful restore, or an already owned upgrade: the tracker is
     * told first, then the screen closes.
     */
    private fun finishPurchase() {
        tracker().onPurchaseFinished()
        finish()
    }

    /**
     * No button action is set and the dialog cannot be cancelled, so the purchase screen stays
     * open after it.
     */
    private fun showRestoreNoPurchases() {
        ClosableInfoDialog.Builder(this)
            .title(getString(R.string.RESTORE_PURCHASE))
            .message(getString(R.string.NO_PURCHASES))
            .cancelable(false)
            .show()
    }

    private fun showRestoreSuccess() {
        ClosableInfoDialog.Builder(this)
            .title(getString(R.string.RESTORE_PURCHASE))
            .message(getString(R.string.RESTORE_SUCCESS))
            .cancelable(false)
            .onButtonClick { finishPurchase() }
            .show()
    }

    /**
     * With no close button and no cancelling, the only way out is the button, which closes the
     * screen without notifying the tracker.
     */
    private fun showError() {
        ClosableInfoDialog.Builder(this)
            .titleRes(R.string.ERROR)
            .messageRes(R.string.PLEASE_TRY_AGAIN_LATER)
            .cancelable(false)
            .showCloseButton(false)
            .onButtonClick { finish() }
            .show()
    }

    private fun showAlreadyPurchased() {
        ClosableInfoDialog.Builder(this)
            .message(getString(R.string.ALREADY_PURCHASED))
            .cancelable(false)
            .onButtonClick { finishPurchase() }
            .show()
    }

    private fun priceFromMicros(micros: Long?): BigDecimal {
        return if (micros != null) {
            // The price comes in millionths of a currency unit, so 4_990_000 becomes 4.99.
            // Dividing by 10^6 always ends, so divide without a scale never throws here.
            BigDecimal(micros).divide(BigDecimal(1_000_000))
        } else {
            // A missing price is logged as zero.
            BigDecimal(0L)
        }
    }

    companion object Launcher {
        /**
         * Log tag used by every AppLogger call in this activity.
         */
        private val TAG = PurchaseActivity::class.java.name

        /**
         * The extra key must match the one read in onCreate, and feature.name converts back with
         * Feature.valueOf.
         */
        fun start(parent: Activity, feature: Feature) {
            val intent = Intent(parent, PurchaseActivity::class.java)
            intent.putExtra("purchase_feature", feature.name)
            parent.startActivity(intent)
            parent.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        }

        /**
         * Without the extra, onCreate unlocks no feature.
         */
        fun start(parent: Activity) {
            parent.startActivity(Intent(parent, PurchaseActivity::class.java))
            parent.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        }
    }
}
