/*
 * Shows the user's account or subscription status on one screen and sends them on to purchase or
 * sign-in flows. Each onResume calls refreshAccountState, which picks one of the show methods from
 * the account snapshot, the subscription status and the cloud backup config. Every show method
 * writes labels, colours and click handlers into the shared binding and may clear
 * upgradeMenuVisible, which onPrepareOptionsMenu reads. onCreate must run first, because the show
 * methods need both binding and dateFormatter.
 */
package com.lanvolio.app.ui.accounttype

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import ao.AccountTypeBinding
import com.lanvolio.app.AppGlobals
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.auth.AuthFragment
import com.lanvolio.app.ui.common.FragmentWrapperActivity
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.DisplayUtils
import com.lanvolio.app.util.visible
import com.lanvolio.app.ui.base.BaseActivity
import ip.ViewInsetsHelper
import lo.AccountRepository
import lo.SubscriptionInfo
import org.koin.android.ext.android.inject
import pt.EdgeToEdgeHelper
import vo.MenuActionHandler
import wm.ColorRes
import wm.DrawableRes
import wm.IdRes
import wm.MenuRes
import wm.PlanType
import wm.StringRes
import analytics.AnalyticsScreen
import xm.AnalyticsScreenOwner
import java.text.SimpleDateFormat
import java.util.Date

class AccountTypeActivity : BaseActivity(), AnalyticsScreenOwner {

    val menuHandler by inject<MenuActionHandler>()

    val accountRepository by inject<AccountRepository>()

    /**
     * Unlike accountInfo, the status from this is read again on every refresh, so an active or
     * lapsed subscription shows up on the next resume.
     */
    private val subscriptionInfo by inject<SubscriptionInfo>()
    /**
     * The lazy delegate calls currentAccount() once per activity instance, so later resumes branch
     * on that same snapshot and not on a newly fetched account.
     */
    val accountInfo by lazy {
        accountRepository.currentAccount()
    }
    /**
     * Assigned in onCreate before any refresh can format a date; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateFormatter: SimpleDateFormat
    /**
     * Starts true and is only ever set to false here, so once a state hides the upgrade item it
     * stays hidden for the life of this activity.
     */
    private var upgradeMenuVisible = true

    override val analyticsScreen = AnalyticsScreen("account_type")

    lateinit var binding: AccountTypeBinding

    /**
     * The binding is inflated before setContentView and before the insets are applied, because
     * both need its root and topLevelLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AccountTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)
        ViewInsetsHelper.applyInsets(binding.topLevelLayout, DisplayUtils.insetConfig(this))

        // Two-digit day, full month name and four-digit year, with month names in the device's
        // default locale.
        dateFormatter = SimpleDateFormat("dd MMMM yyyy")
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.r(true)
        actionBar?.s(false)
    }

    override fun onResume() {
        super.onResume()
        refreshAccountState()
    }

    /**
     * The menu is cleared and inflated again on each call, so the upgrade item's visibility always
     * follows the current flag instead of any earlier inflation.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(MenuRes.menu_account, menu)
        menu?.findItem(IdRes.account_screen_menu_upgrade)?.setVisible(upgradeMenuVisible)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the account action is delegated; every item still reaches super and its result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdRes.account_screen_menu_action) {
            menuHandler.handleMenuAction(this)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Legacy accounts go through the purchase and setup checks in updateAccountState; all other
     * accounts branch on the subscription and cloud config.
     */
    fun refreshAccountState() {
        if (accountInfo.isLegacyAccount()) {
            updateAccountState()
        } else {
            showPurchaseState(accountInfo.expirationDate())
        }
    }

    /**
     * Checks run in order: a purchase without setup, then an active subscription, then any other
     * purchase; without a purchase, a null expiration date means no account at all.
     */
    fun updateAccountState() {
        when {
            accountInfo.hasPurchase() -> {
                when {
                    accountInfo.needsAccountSetup() -> showNoAccountDetails()
                    subscriptionInfo.status().isActive() -> {
                        showLowerInfoExpiry(accountInfo.expirationDate())
                    }
                    else -> {
                        val expiryDate = accountInfo.expirationDate()
                        showExpirationDate(expiryDate)
                    }
                }
            }
            accountInfo.expirationDate() == null -> {
                showNoAccountState()
            }
            else -> {
                showNoAccountDetails()
            }
        }
    }

    /**
     * The order matters: a required purchase wins over everything, and a disabled cloud config
     * wins over the subscription status. For example, an active subscription with backup disabled
     * ends in hideCloudInfo.
     */
    fun showPurchaseState(expiryDate: Date?) {
        when {
            accountInfo.isPurchaseRequired() -> showPurchaseRequired()
            !AppGlobals.cloudBackupConfig().enabled -> {
                hideCloudInfo(expiryDate)
            }
            subscriptionInfo.status().isActive() -> {
                showActiveSubscription(expiryDate)
            }
            else -> {
                showTrialState(expiryDate)
            }
        }
    }

    /**
     * Each show method writes only the views it names, so a view hidden or restyled by an earlier
     * call keeps that state unless this method sets it again.
     */
    fun showPurchaseRequired() {
        val binding = binding
        upgradeMenuVisible = false

        binding.upper1.text = getString(StringRes.use_sleep_tracking)
        binding.upper2.visibility = View.GONE

        binding.cloudStatus.text = getString(StringRes.not_set_up)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_inactive))
        binding.lowerInfo.text = getString(StringRes.sleep_highlights_description)

        binding.bottomButton.text = getString(StringRes.purchase)
        binding.bottomButton.setOnClickListener { onUpgradeClick(this, it) }
    }

    /**
     * The button is styled as a secondary button, but its click still leads to the purchase screen
     * through onPurchaseClick.
     */
    fun showNoAccountState() {
        val binding = binding
        upgradeMenuVisible = false

        binding.upper1.text = getString(StringRes.account)
        binding.upper2.visibility = View.GONE

        binding.cloudStatus.text = getString(StringRes.not_set_up)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_inactive))
        binding.lowerInfo.text = getString(StringRes.local_description)
        binding.bottomButton.text = getString(StringRes.account_type_sign_up_or_sign_in)
        binding.bottomButton.background = ContextCompat.getDrawable(this, DrawableRes.secondary_button_background)

        binding.bottomButton.setOnClickListener { onPurchaseClick(this, it) }
    }

    /**
     * The status and lower text mark setup as pending, and the click leads to the purchase screen.
     */
    fun showNoAccountDetails() {
        val binding = binding
        upgradeMenuVisible = false

        binding.upper1.text = getString(StringRes.account)
        binding.upper2.text = getString(StringRes.account_not_set_up)

        binding.cloudStatus.text = getString(StringRes.not_set_up)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_inactive))
        binding.lowerInfo.text = getString(StringRes.subscription_description_account_setup)

        binding.bottomButton.text = getString(StringRes.purchase)

        binding.bottomButton.setOnClickListener { onRenewClick(this, it) }
    }

    /**
     * With a null date, a "no expiry" text is shown instead of hiding upper2, unlike the
     * subscription states below.
     */
    fun showExpirationDate(expirationDate: Date?) {
        val binding = binding

        binding.upper1.text = getString(StringRes.account)

        if (expirationDate != null) {
            binding.upper2.text = getString(StringRes.account_valid_until, dateFormatter.format(expirationDate))
        } else {
            binding.upper2.text = getString(StringRes.account_type_no_expiry)
        }

        binding.cloudStatus.text = getString(StringRes.setup_complete)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_ready))

        binding.lowerInfo.text = getString(StringRes.ready_for_cloud_backups)

        binding.bottomButton.text = getString(StringRes.sign_in)
        binding.bottomButton.setOnClickListener { onSignInClick(this, it) }
    }

    /**
     * The lower text and the bottom button are hidden because an active subscription needs no
     * further action.
     */
    fun showLowerInfoExpiry(expirationDate: Date?) {
        val binding = binding

        binding.upper1.text = getString(StringRes.account)

        if (expirationDate != null) {
            binding.upper2.text = getString(StringRes.account_valid_until, dateFormatter.format(expirationDate))
        } else {
            binding.upper2.text = getString(StringRes.account_type_no_expiry)
        }

        binding.cloudStatus.text = getString(StringRes.active)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_active))

        // Both lines hide views; the first uses the project's visible extension and the second
        // sets the visibility directly.
        binding.lowerInfo.visible(false)

        binding.bottomButton.visibility = View.GONE
    }

    /**
     * Unlike the other show methods, this one leaves lowerInfo, the upgrade flag and the button's
     * click handler unchanged.
     */
    fun showActiveSubscription(expiryDate: Date?) {
        binding.upper1.text = getString(StringRes.subscription)

        if (expiryDate != null) {
            binding.upper2.text = getString(StringRes.subscription_expires_on, dateFormatter.format(expiryDate))
        } else {
            binding.upper2.visible(false)
        }

        binding.cloudStatus.text = getString(StringRes.active)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_active))
        binding.bottomButton.visibility = View.GONE
    }

    /**
     * The click handler opens the authentication screen, the same as the sign-in handler.
     */
    fun showTrialState(expiryDate: Date?) {
        val binding = binding
        binding.upper1.text = getString(StringRes.subscription)

        if (expiryDate != null) {
            binding.upper2.text = getString(StringRes.subscription_expires_on, dateFormatter.format(expiryDate))
        } else {
            binding.upper2.visible(false)
        }

        binding.cloudStatus.text = getString(StringRes.setup_complete)
        binding.cloudStatus.setTextColor(ContextCompat.getColor(this, ColorRes.status_ready))

        binding.lowerInfo.text = getString(StringRes.ready_for_cloud_backups)

        binding.bottomButton.text = getString(StringRes.sign_in)
        binding.bottomButton.setOnClickListener { onSignUpClick(this, it) }
    }

    /**
     * When cloud backup is disabled, the backup label, icon and status and the bottom button are
     * all hidden, so only the subscription lines stay on screen.
     */
    fun hideCloudInfo(expiryDate: Date?) {
        val binding = binding

        binding.upper1.text = getString(StringRes.subscription)

        if (expiryDate != null) {
            binding.upper2.text = getString(StringRes.subscription_expires_on, dateFormatter.format(expiryDate))
        } else {
            binding.upper2.visible(false)
        }
        binding.cloudBackupLabel.visibility = View.GONE
        binding.cloudIcon.visibility = View.GONE
        binding.cloudStatus.visibility = View.GONE
        binding.bottomButton.visibility = View.GONE

        // hide the upgrade menu item for SUGOTOKU plans
        if (AppGlobals.planType() == PlanType.SUGOTOKU) upgradeMenuVisible = false
    }

    /**
     * Each click handler finishes this screen before starting the next one, so Back from that
     * screen does not return here.
     */
    private fun onPurchaseClick(activity: AccountTypeActivity, view: View) {
        activity.finish()
        activity.openPurchaseScreen()
    }

    private fun onRenewClick(activity: AccountTypeActivity, view: View) {
        activity.finish()
        activity.openPurchaseScreen()
    }

    private fun onUpgradeClick(activity: AccountTypeActivity, view: View) {
        activity.finish()
        activity.openPurchaseScreen()
    }

    private fun onSignUpClick(activity: AccountTypeActivity, view: View) {
        activity.finish()
        activity.openAuthScreen()
    }

    private fun onSignInClick(activity: AccountTypeActivity, view: View) {
        activity.finish()
        activity.openAuthScreen()
    }

    /**
     * The purchase flow is always started with the LegacyAccount origin, whichever state's button
     * led here.
     */
    fun openPurchaseScreen() {
        PurchaseActivity.PurchaseLauncher.start(this, PurchaseOrigin.LegacyAccount)

    }

    /**
     * The authentication screen is AuthFragment hosted in FragmentWrapperActivity, not an activity
     * of its own.
     */
    fun openAuthScreen() {
        val intent = FragmentWrapperActivity.FragmentWrapperIntents.createIntent(this, AuthFragment::class)
        startActivity(intent)
    }
}
