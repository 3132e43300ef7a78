/*
 * Sells a subscription: the screen renders each PurchaseState emitted by PurchaseViewModel, lets
 * the user pick one of three billing periods, and sends purchases and code redemptions back
 * through the view model. onCreate inflates the layout, fills the feature list, wires the period
 * selection and registers the redeem launcher, which must exist before the view model asks for it.
 * onStart subscribes to state and purchase-button clicks and starts the purchase screen, while
 * onResume and onPause start and stop polling. Each state first refreshes the banner, texts and
 * prices, then runs its one-shot action last. The pricesBound and actionsBound flags limit each
 * kind of price binding to one run.
 */
package com.lanvolio.app.ui.purchase

import adapters.FeatureAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.lanvolio.app.ui.base.BaseActivity
import billing.InAppPurchaseManager
import com.google.android.material.appbar.AppBarLayout
import com.lanvolio.app.service.ErrorLog
import com.lanvolio.app.ui.Feature
import com.lanvolio.app.ui.ThemeHelper
import com.lanvolio.app.ui.insights.data.InsightsData
import com.lanvolio.app.ui.redeem.RedeemActivity
import com.lanvolio.app.ui.restore.RestoreDataActivity
import com.lanvolio.app.ui.views.SubscriptionOptionView
import com.lanvolio.app.util.DataHelper
import com.lanvolio.app.util.ViewUtils
import databinding.ActivityPurchaseBinding
import dialogs.ConfirmDialog
import dialogs.MessageDialog
import events.PurchaseEvent
import helpers.ActivityHelper
import org.koin.android.ext.android.inject
import purchases.FeatureDataComparator
import purchases.FeatureItem
import purchases.FeatureOrderComparator
import purchases.PurchaseDuration
import res.AnimRes
import res.DimenRes
import res.DrawableRes
import res.IdRes
import res.MenuRes
import res.StringRes
import style.BackgroundHelper
import java.math.BigDecimal
import kotlin.math.abs

class PurchaseActivity : BaseActivity() {

    /**
     * Every launcher stores an "origin" extra, which onCreate reads back for logging.
     */
    companion object Launcher {

        private val TAG = PurchaseActivity::class.java.name

        @JvmStatic
        fun start(parent: Activity, origin: String) {
            val intent = Intent(parent, PurchaseActivity::class.java)
            intent.putExtra("origin", origin)
            parent.startActivity(intent)
            // The same enter and exit animations are applied again in onPause.
            parent.overridePendingTransition(AnimRes.purchase_enter, AnimRes.purchase_exit)
        }

        fun startWithFeature(parent: Activity, origin: String, feature: Feature) {
            val intent = Intent(parent, PurchaseActivity::class.java)
            // The enum name is stored, and onCreate turns it back with Feature.valueOf, so it must
            // match a Feature constant.
            intent.putExtra("purchase_feature", feature.name)
            intent.putExtra("origin", origin)
            parent.startActivity(intent)
            parent.overridePendingTransition(AnimRes.purchase_enter, AnimRes.purchase_exit)
        }

        fun startNewTask(context: Context, origin: String) {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra("origin", origin)
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs FLAG_ACTIVITY_NEW_TASK. A plain Context offers no pending transition,
            // so none is set here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Items are set once in onCreate, already sorted.
     */
    private val adapter = FeatureAdapter()
    private lateinit var binding: ActivityPurchaseBinding
    private lateinit var origin: String

    /**
     * Read once in onCreate and used only to label the purchase log as "renew_expired" or "new".
     */
    private var subscriptionExpired = false

    private val billingService: InAppPurchaseManager by inject()
    private val dataHelper: DataHelper by inject()
    private val insightsData: InsightsData by inject()

    /**
     * Created lazily on first use. ViewModelProvider returns the same instance for this activity
     * across configuration changes.
     */
    private val purchaseViewModel: PurchaseViewModel by lazy {
        ViewModelProvider(this, PurchaseViewModelFactory(settings, remoteSettings, purchaseManager, billingService)).get(PurchaseViewModel::class.java)
    }

    /**
     * Registered in onCreate, so launchRedeemCode must not run before onCreate has finished.
     */
    private lateinit var redeemCodeLauncher: ActivityResultLauncher<Intent>

    // ------------------------------------------------------------------------
    // Redeem Code
    // ------------------------------------------------------------------------

    private fun launchRedeemCode() {
        // The result comes back to the callback registered in onCreate, not to onActivityResult.
        val intent = Intent(this@PurchaseActivity, RedeemActivity::class.java)
        redeemCodeLauncher.launch(intent)
    }

    // ------------------------------------------------------------------------
    // Render
    // ------------------------------------------------------------------------

    private var pricesBound = false
    /**
     * actionsBound records that the sale prices were bound; pricesBound records that the regular
     * prices were bound.
     */
    private var actionsBound = false

    /**
     * The previous listener is kept so each call to bindScrollAlpha can pass it to the app bar
     * before creating a new one.
     */
    private var scrollListener: AppBarLayout.OnOffsetChangedListener? = null

    private fun bindScrollAlpha(animate: Boolean) {
        binding.purchaseAppBar.p(scrollListener)
        scrollListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!animate) {
                // The title alpha follows the scroll fraction. For example, an offset of -150 with
                // a range of 300 gives alpha 0.5, rising to 1 when fully collapsed. The title is
                // left untouched when animate is set.
                binding.purchaseTitle.alpha = (abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange))
            }
            // The content fades the opposite way, so at the same 150 of 300 it also sits at 1 -
            // 0.5 = 0.5 and reaches 0 when collapsed.
            binding.purchaseContent.alpha = 1f - (abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange))
        }
        binding.purchaseAppBar.b(scrollListener)
    }


    /**
     * Runs the one-shot action carried by a state. None returns at once, skipping dismissDialog.
     * Every other branch falls through to dismissDialog at the end.
     */
    private fun handleState(state: PurchaseState) {
        when (state.action) {
            PurchaseState.Action.None -> {
                return
            }
            PurchaseState.Action.Unavailable -> {
                this.showUnavailableDialog()
            }
            PurchaseState.Action.Restore -> {
                this.showRestoreDialog()
            }
            PurchaseState.Action.LoadFailed -> {
                this.showLoadFailedDialog()
            }
            PurchaseState.Action.None -> {}
            else -> {
                // Actions that carry data are matched by type here, next to the remaining object
                // actions.
                when (val action = state.action) {
                    is PurchaseState.Action.PurchaseSuccess -> {
                        this.onPurchaseSuccess(state, action.duration, action.isFreeTrial)
                    }
                    is PurchaseState.Action.PurchaseError -> {
                        this.showPurchaseError(state, action)
                    }
                    PurchaseState.Action.Close -> {
                        this.finish()
                    }
                    PurchaseState.Action.Error -> {
                        this.showErrorDialog()
                    }
                    is PurchaseState.Action.SetupScroll -> {
                        this.bindScrollAlpha(action.animate)
                    }
                    else -> {}
                }
            }
        }

        // Reached for every action except None.
        this.purchaseViewModel.dismissDialog()
    }


    /**
     * The order matters: visibility and texts are refreshed first, prices next, and the action
     * last, so a dialog or finish() comes after the screen shows the current state.
     */
    private fun onNewState(state: PurchaseState) {

        // Set screen visibility
        this.showFreeTrialBanner(state.freeTrialAvailable)

        ViewUtils.setVisible(binding.purchaseProgress, state.isLoading)
        ViewUtils.setVisible(binding.fullProgressLayout, state.isFullLoading)
        // The flash badge appears only once loading has ended and a sale is running.
        ViewUtils.setVisible(binding.purchaseFlashBadge, !state.isLoading && state.isFlashSale)

        // The discount is formatted into the badge even while the badge is hidden.
        binding.purchaseFlashBadge.text = getString(StringRes.FLASH_SALE_BADGE, state.discount.toString())
        binding.purchaseTitle.text = if (state.isFlashSale) getString(StringRes.FLASH_SALE_TITLE) else getString(StringRes.PREMIUM_TITLE)

        // Banner margin
        this.updateBannerMargin(state)

        // Dynamic texts
        this.updateHeadline(state)
        // updateHeadline writes the subtitle view, while updateSubtitle writes the purchase button
        // label.
        this.updateSubtitle(state)

        // Bind prices
        this.bindSubscriptionPrices(state)

        // Handle state change
        this.handleState(state)
    }

    // ------------------------------------------------------------------------
    // Event Handling
    // ------------------------------------------------------------------------

    private fun purchaseSelectedPeriod() {
        // Reads whichever option view is selected. With none selected it falls back to Year, which
        // matches the default selection made in onCreate.
        val duration = when {
            binding.oneMonthSubscriptionOption.isSelected -> PurchaseDuration.Month
            binding.threeMonthSubscriptionOption.isSelected -> PurchaseDuration.ThreeMonths
            binding.yearSubscriptionOption.isSelected -> PurchaseDuration.Year
            else -> PurchaseDuration.Year
        }
        this.purchaseViewModel.purchaseDuration(this, duration)
    }

    /**
     * Converts a micro-unit amount to currency units, so 4_990_000 becomes 4.99 and null becomes
     * 0. Dividing by a power of ten always gives a terminating decimal, so divide needs no
     * rounding mode here.
     */
    private fun toPriceAmount(l: Long?): BigDecimal {
        return if (l != null) {
            BigDecimal(l).divide(BigDecimal(1_000_000))
        } else {
            BigDecimal(0L)
        }
    }

    /**
     * The purchase is logged only when the state holds a product for the bought duration. After
     * that the purchased flags are stored, insights are updated, and the success screen replaces
     * this one.
     */
    private fun onPurchaseSuccess(state: PurchaseState, duration: PurchaseDuration, isFreeTrial: Boolean) {

        // Track result
        val details = state.getProduct(duration)
        if (details != null) {

            val sku = remoteSettings.subscriptionSkus.year
            // "subscription" has 12 characters, so adding 12 skips past the word. For example,
            // "premium_subscription_yearly" gives index 8 + 12 = 20 and the frequency "_yearly".
            val index = sku.indexOf("subscription") + 12
            val freq = sku.substring(index)
            val type = if (subscriptionExpired) "renew_expired" else "new"
            val currentUserId = userManager.currentUserId

            // The trial length is logged as 7 days when the state is trial-eligible and 0
            // otherwise, the same 7 the free-trial banner shows.
            ErrorLog.logPurchase(type, currentUserId, details.durationMonths, state.isFlashSale, freq, origin, if (state.trialEligible) 7 else 0, isFreeTrial)
        }

        // Set purchased state
        settings.setPurchased(true)
        // Both flags are set before this screen finishes.
        settings.setPurchaseCompleted(true)

        // Update insights
        insightsData.update()

        // Navigate to success screen
        this@PurchaseActivity.finish()
        // finish() only marks the activity to close, so startActivity still runs from this context
        // afterwards.
        startActivity(PurchaseSuccessActivity.createIntent(this@PurchaseActivity))
    }

    private fun startOptionAnimations() {
        // All three options animate together. Each sale-price setter in bindSubscriptionPrices
        // receives this as its callback.
        binding.oneMonthSubscriptionOption.startAnimation()
        binding.yearSubscriptionOption.startAnimation()
        binding.threeMonthSubscriptionOption.startAnimation()
    }

    private fun showPurchaseError(state: PurchaseState, action: PurchaseState.Action.PurchaseError) {
        val details = state.getProduct(action.duration)
        if (details != null) {
            // The feature name is empty when no feature was selected, and the price goes through
            // toPriceAmount, so 1_990_000 is logged as 1.99.
            ErrorLog.logPurchaseError(TAG, details.sku, state.selectedFeature?.name ?: "", toPriceAmount(details.priceMicros), details.currencyCode, action.errorCode, action.debugMessage)
        }

        if (action.showToast) {
            val errorMessage = getString(StringRes.PURCHASE_ERROR)
            // The message and error code are joined by a colon, for example "<message>:7".
            Toast.makeText(this@PurchaseActivity, errorMessage + ":" + action.errorCode, Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateBannerMargin(state: PurchaseState) {
        val params = binding.purchaseLogo.layoutParams as ViewGroup.MarginLayoutParams
        // The logo gets a left margin only during a flash sale and returns to 0 otherwise.
        params.leftMargin = if (state.isFlashSale) resources.getDimensionPixelSize(DimenRes.flash_sale_margin) else 0
        binding.purchaseLogo.layoutParams = params
    }

    private fun updateHeadline(state: PurchaseState) {
        // During a sale the subtitle shows the countdown text, and otherwise the fixed headline
        // string.
        val headline = if (state.isFlashSale)
            this.buildPriceText(state) else
            getString(StringRes.PURCHASE_HEADLINE)
        binding.purchaseSubtitle.text = headline
    }

    private fun updateSubtitle(state: PurchaseState) {
        // The button label is cleared while loading and shows the trial or subscribe text
        // otherwise.
        binding.purchaseButton.text = if (state.isLoading) null else
            getString(if (state.freeTrialAvailable) {
                StringRes.START_FREE_TRIAL
            } else {
                StringRes.SUBSCRIBE
            })
    }

    private fun buildPriceText(state: PurchaseState): String {
        // At 120 or below, the raw number is formatted into the minutes string, so 90 yields
        // TIME_LEFT_MINUTES with 90. Above 120, the text already prepared in the state is used.
        val timeText = if (state.saleTimeLeft <= 120L) {
            getString(StringRes.TIME_LEFT_MINUTES, state.saleTimeLeft)
        } else {
            state.saleTimeLeftText
        }
        return getString(StringRes.PRICE_FOR_THIS_TIME, timeText)
    }

    // ------------------------------------------------------------------------
    // Child Views
    // ------------------------------------------------------------------------

    private fun setupToolbar() {
        this.binding.purchaseToolbar.setNavigationIcon(DrawableRes.ic_toolbar_navigation)
        this.binding.purchaseToolbar.setNavigationOnClickListener {
            // Both the navigation hook and the normal back handling run on a navigation tap.
            this.onNavigationBack()
            this.onBackPressed()
        }
        this.binding.purchaseToolbar.menu.clear()
        this.binding.purchaseToolbar.x(MenuRes.menu_purchase)
        this.binding.purchaseToolbar.setOnMenuItemClickListener { item -> when (item.itemId) {
            // Close is not handled here. The tap goes to the view model and is reported as
            // consumed, while other items return false.
            IdRes.action_close -> { purchaseViewModel.onCloseClicked(); true}
            else -> { false }
        } }
    }

    private fun showLoadFailedDialog() {
        // The dialog cannot be cancelled, so the only way out is OK, which closes the screen.
        MessageDialog.Builder(this@PurchaseActivity)
            .setMessage(this@PurchaseActivity.getString(StringRes.LOAD_FAILED_MESSAGE))
            .setCancelable(false)
            .setOnOkClicked { this@PurchaseActivity.finish() }
            .show()
    }

    private fun showRestoreDialog() {
        // Confirm swaps this screen for RestoreDataActivity, and cancel leaves the purchase screen
        // open.
        ConfirmDialog.Builder(this@PurchaseActivity)
            .setTitleRes(StringRes.RESTORE_TITLE)
            .setMessage(this@PurchaseActivity.getString(StringRes.RESTORE_MESSAGE))
            .setOnConfirm { this@PurchaseActivity.finish()
                this@PurchaseActivity.startActivity(Intent(this@PurchaseActivity, RestoreDataActivity::class.java)) }
            .setConfirmTextRes(StringRes.RESTORE)
            .setCancelTextRes(StringRes.CANCEL)
            .build().show()
    }

    private fun showErrorDialog() {
        // Both dismiss and OK finish the activity, so every way out of this dialog closes the
        // screen.
        MessageDialog.Builder(this@PurchaseActivity)
            .setTitleRes(StringRes.ERROR_TITLE)
            .setMessageRes(StringRes.ERROR_MESSAGE)
            .setCancelable(false)
            .setOnDismiss { this@PurchaseActivity.finish() }
            .setOnOkClicked { this@PurchaseActivity.finish() }
            .show()
    }

    private fun showUnavailableDialog() {
        MessageDialog.Builder(this@PurchaseActivity)
            .setTitle(getString(StringRes.UNAVAILABLE_TITLE))
            .setMessage(getString(StringRes.UNAVAILABLE_MESSAGE))
            .setCancelable(false)
            .setOnOkClicked { this@PurchaseActivity.finish() }
            .show()
    }

    private fun showFreeTrialBanner(freeTrialAvailable: Boolean) {
        if (freeTrialAvailable) {
            ViewUtils.setVisible(binding.freeTrialBanner, true)

            // Set banner text
            val strId = StringRes._0025d_DAY_FREE_TRIAL
            val description = getString(strId)

            // The day count is fixed at 7 and inserted with the default locale's formatting.
            binding.freeTrialBanner.text = String.format(description, 7)
        } else {
            ViewUtils.setVisible(binding.freeTrialBanner, false)
        }
    }

    private fun bindSubscriptionPrices(state: PurchaseState) {
        // Nothing is bound until the state holds all three current products.
        state.yearProduct ?: return
        state.threeMonthProduct ?: return
        state.monthProduct ?: return

        // Sale prices are bound only when all three regular products exist, pairing each regular
        // price with the current one. Otherwise the regular price and per-month price are bound
        // once.
        if (!actionsBound && state.regularYearProduct != null && state.regularThreeMonthProduct != null && state.regularMonthProduct != null) {
            binding.oneMonthSubscriptionOption.setMonthSalePrices(state.regularMonthProduct.price, state.monthProduct.price) { this.startOptionAnimations() }
            binding.yearSubscriptionOption.setYearSalePrices(state.regularYearProduct.price, state.yearProduct.price) { this.startOptionAnimations() }
            binding.threeMonthSubscriptionOption.setThreeMonthSalePrices(state.regularThreeMonthProduct.price, state.threeMonthProduct.price) { this.startOptionAnimations() }
            actionsBound = true
        } else if (!pricesBound) {
            binding.oneMonthSubscriptionOption.setMonthPrices(state.monthProduct.price, state.monthProduct.pricePerMonth)
            binding.yearSubscriptionOption.setYearPrices(state.yearProduct.price, state.yearProduct.pricePerMonth)
            binding.threeMonthSubscriptionOption.setThreeMonthPrices(state.threeMonthProduct.price, state.threeMonthProduct.pricePerMonth)
            pricesBound = true
        }
    }

    /**
     * Filled in onCreate in the order year, three-month, month.
     */
    private val subscriptionOptions: MutableList<SubscriptionOptionView> = mutableListOf()

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are also passed to the billing service so it can process them.
        this.billingService.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(StringRes.UPGRADE_TITLE)

        ErrorLog.trackScreen(this, "upgrade")
        ActivityHelper.setup(this)

        binding.topLevelLayout.let { BackgroundHelper.applyBackground(it, ThemeHelper.getScreenBackground(this)) }

        // A missing origin becomes an empty string, and the same value is also handed to ErrorLog.
        origin = intent.getStringExtra("origin") ?: ""
        ErrorLog.setPurchaseOrigin(origin)
        binding.purchaseTitle.text = getString(StringRes.PREMIUM_TITLE)

        // Captured once here, so a status change while the screen is open does not change the log
        // label.
        subscriptionExpired = (purchaseManager.subscriptionStatus.hasExpired())

        binding.purchaseRecyclerView.adapter = adapter
        // Each feature item receives 35% of the screen width.
        val screenWidth = ViewUtils.getScreenWidthPart(this, 0.35f)
        // Kotlin's sortedWith is stable, so sorting twice makes FeatureOrderComparator the primary
        // order and keeps FeatureDataComparator's order among ties.
        adapter.setItems(
            Feature.purchaseFeatures().map { FeatureItem(screenWidth, it) }
                .sortedWith(FeatureDataComparator(dataHelper)).sortedWith(FeatureOrderComparator())
        )

        val featureName = this.intent.getStringExtra("purchase_feature")
        featureName?.let {
            // valueOf throws IllegalArgumentException for a name that is not a Feature constant.
            val feature = Feature.valueOf(it)
            this.purchaseViewModel.onFeatureSelected(feature)
        }

        setupToolbar()

        ErrorLog.log(TAG, "Purchase screen: feature = $featureName")

        // Year starts selected, which matches the fallback in purchaseSelectedPeriod.
        binding.yearSubscriptionOption.setSelected(true) // Year
        // Each click listener clears the other two options, so exactly one period stays selected.
        binding.yearSubscriptionOption.setOnClickListener {
            binding.oneMonthSubscriptionOption.setSelected(false)
            binding.threeMonthSubscriptionOption.setSelected(false)
            binding.yearSubscriptionOption.setSelected(true)
        }
        subscriptionOptions.add(binding.yearSubscriptionOption)

        binding.threeMonthSubscriptionOption.setOnClickListener {
            binding.oneMonthSubscriptionOption.setSelected(false)
            binding.threeMonthSubscriptionOption.setSelected(true)
            binding.yearSubscriptionOption.setSelected(false)
        }
        subscriptionOptions.add(binding.threeMonthSubscriptionOption)

        binding.oneMonthSubscriptionOption.setOnClickListener {
            binding.oneMonthSubscriptionOption.setSelected(true)
            binding.threeMonthSubscriptionOption.setSelected(false)
            binding.yearSubscriptionOption.setSelected(false)
        }
        subscriptionOptions.add(binding.oneMonthSubscriptionOption)

        // The recurring-billing section is shown only when the remote settings enable it.
        binding.recurringBillingContainer.visibility = if (remoteSettings.isRecurringBillingEnabled) View.VISIBLE else View.GONE

        // Activity Result registration has to happen before the activity is started, which is why
        // it is done in onCreate. A successful result carries the SKU name and a duration that
        // defaults to 12, and nothing happens without a SKU name.
        redeemCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val skuName = it.data?.getStringExtra("sku found")
                // getIntExtra already returns 12 when the key is missing. A null here means data
                // itself was null, in which case skuName is null too.
                val duration = it.data?.getIntExtra("sku duration", 12)
                if (skuName != null) {
                    this.purchaseViewModel.redeemCode(this, skuName, duration ?: 12)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(AnimRes.purchase_enter, AnimRes.purchase_exit)
        // Polling stops whenever the screen leaves the foreground and restarts in onResume.
        purchaseViewModel.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        purchaseViewModel.startPolling()
    }

    override fun onStart() {
        super.onStart()

        // Each emitted state goes to onNewState, and stream errors are only printed. The
        // subscription is handed on together with disposables.
        this.purchaseViewModel.state
            .X(ih.a_2.c())
            .Q(mg.a_2.a())
            .U({ this.onNewState(it) }, { it.printStackTrace() })
            .let { hh.a_2.a(it, disposables) }

        binding.reloadButton.setOnClickListener {
            this.purchaseViewModel.requestReload()
        }

        // Purchase-button events go to purchaseSelectedPeriod, with errors printed and the
        // subscription handed on with disposables.
        b9.a_2.a(binding.purchaseButton)
            .B({ this.purchaseViewModel.state.Z(1) })
            .U({ this.purchaseSelectedPeriod() }, { it.printStackTrace() })
            .let { hh.a_2.a(it, disposables) }

        // Started after both subscriptions exist.
        this.purchaseViewModel.startPurchaseScreen(this, billingService)

        // The observer is tied to this activity's lifecycle, and a LaunchRedeem event opens the
        // redeem screen through the launcher registered in onCreate.
        this.purchaseViewModel.events.observe(this) {
            when (it) {
                PurchaseEvent.LaunchRedeem -> {
                    launchRedeemCode()
                }
            }
        }
    }

}
