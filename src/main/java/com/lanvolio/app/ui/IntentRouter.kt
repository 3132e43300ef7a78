/*
 * Turns an incoming Intent into one NavAction by trying resolvers in a fixed priority order and
 * returning the first non-null match, or NoneAction if none match. Before any resolver runs, it
 * logs an app open when the intent's origin extra is reminder. Deep links are accepted only for
 * hosts in a lazily built list. Each accepted deep link gets a DeepLinkContext built from the URI,
 * the result of refreshUser() and the isSignedIn flag from ProfileSettings.
 */
package com.lanvolio.app.ui

import android.content.Intent
import android.net.Uri
import com.lanvolio.app.AppConfig
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.navigation.NavigationTarget
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppLogger
import deeplink.DeepLinkContext
import app.prefs.ProfileSettings
import timber.log.Timber

/**
 * Routes an incoming intent to a [NavAction].
 *
 * Each method inspects a specific intent condition and returns the corresponding action,
 * or null if the intent doesn't match that route.
 */
class IntentRouter(
    private val signInStatus: AuthStateRepository,
    private val billingSettings: ProfileSettings,
) {

    fun resolveIntent(intent: Intent?): NavAction {

        consumeReminderOrigin(intent)

        // Order matters: an ACTION_VIEW intent ending in /results that also carries url and d
        // extras yields OpenUrlAction, not OpenResultsTabAction.
        return resolveUrlExtra(intent)
            ?: resolveLastPathRoute(intent)
            ?: resolveShowUpgrade(intent)
            ?: resolveUpgradeAction(intent)
            ?: resolveDeepLink(intent)
            ?: NavAction.NoneAction
    }

    fun resolveDeepLink(intent: Intent?): NavAction? {
        val uri = intent?.data ?: return null
        if (getHosts().none { uri.host.equals(it, ignoreCase = true) }) return null
        // Drops the leading slash, so a path of /a/b is looked up as a/b.
        val path = uri.path?.drop(1) ?: return null

        val context = buildDeepLinkContext(uri)
        // Null when no DeepLink matches the path or its action returns something other than a
        // NavigationTarget.
        val navigationTarget = DeepLink.findByPath(path)?.action?.invoke(context) as? NavigationTarget
        val result = navigationTarget?.let(NavAction::DeepLinkAction)

        timber.log.Timber.tag("GetIntentStartEventUC").d("checkDeepLink result:$result, context:$context")
        return result
    }

    fun resolveUrlExtra(intent: Intent?): NavAction.OpenUrlAction? {
        val extras = intent?.extras ?: return null
        val url = extras.getString("url") ?: return null
        // Requires a d key alongside url; its value is never read.
        if (!extras.containsKey("d")) return null
        return NavAction.OpenUrlAction(url)
    }

    fun resolveLastPathRoute(intent: Intent?): NavAction? {
        if (intent?.action != android.content.Intent.ACTION_VIEW) return null
        // Matches only the final segment, so both /x/newSession and /newSession start tracking.
        val lastSegment = intent?.data?.lastPathSegment ?: return null
        return when (lastSegment) {
            "newSession" -> NavAction.StartTrackingAction
            "results" -> NavAction.OpenResultsTabAction
            else -> null
        }
    }

    fun resolveShowUpgrade(intent: Intent?): NavAction.UpgradeAction? {
        val showUpgrade = intent?.getBooleanExtra("showUpgradeScreenExtra", false) ?: false
        if (!showUpgrade) return null
        return NavAction.UpgradeAction(PurchaseOrigin.upgradeScreenExtra())
    }

    fun resolveUpgradeAction(intent: Intent?): NavAction? {
        if (intent?.action != "ACTION_OPEN_UPGRADE") return null
        return NavAction.TryUpgradeAction(PurchaseOrigin.openUpgradeAction())
    }

    /**
     * Runs on every resolveIntent call before routing; it only logs and never changes the returned
     * action.
     */
    fun consumeReminderOrigin(intent: Intent?) {
        val origin = intent?.getStringExtra("origin") ?: return
        if (origin == "reminder") {
            AppLogger.logReminderAppOpen()
        }
    }

    private fun buildDeepLinkContext(uri: android.net.Uri): DeepLinkContext {
        return DeepLinkContext(
            uri = uri,
            signInStatus = signInStatus.refreshUser(),
            appPremiumLocalCache = billingSettings.isSignedIn
        )
    }

    companion object {

        // Use Lazy to compute this only once, only when needed
        private val deepLinkHosts by lazy {
            listOf(AppConfig.deepLinkHost(), "link.app.example")
        }

        fun getHosts(): List<String> = deepLinkHosts
    }
}
