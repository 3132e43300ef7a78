/*
 * Lists each deep link the app handles, pairing the URL paths it accepts with an action that runs
 * inside a DeepLinkContext and picks where to go. findByPath turns an incoming path into an entry,
 * and the caller then runs that entry's action to get a NavigationTarget or null. Most actions
 * wrap a nav token through navActionOf, while Remedies, Factors, TellAFriend and Troubleshoot
 * build a NavigationTarget directly.
 */
package com.lanvolio.app.navigation

import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import deeplink.DeepLinkContext
import app.monthlysummary.MonthlySummaryNavToken

@Suppress("MemberVisibilityCanBePrivate")
enum class DeepLink(
    val paths: Array<String>,
    val action: DeepLinkContext.() -> NavigationTarget?,
) {
    /**
     * The first path in each array is the one toUri builds URLs from. Any later paths are only
     * matched on incoming links.
     */
    ApneaQuestionnaire(
        arrayOf("apnea-risk-test", "apneaRiskTest"),
        navActionOf { AppNavToken.ApneaQuestionnaire },
    ),
    /**
     * Returns null for registered users, so the link is recognised but leads nowhere for them.
     */
    CreateAccount(
        arrayOf("create-account", "createAccount"),
        navActionOf { if (!signInStatus.isRegisteredUser) AppNavToken.SignIn(AuthAnalytics.Origin.Deeplink) else null },
    ),
    DiscoverTab(
        arrayOf("tab-discover", "discover"),
        navActionOf { AppNavToken.Discover },
    ),
    ResultsTab(
        arrayOf("tab-results", "results"),
        navActionOf { AppNavToken.ResultsTab() },
    ),
    ResultsInsights(
        arrayOf("results-insights", "resultsInsights"),
        navActionOf { AppNavToken.ResultsTab(initialContentTab = ResultsMainUiState.ContentTab.Insights) },
    ),
    ResultsBreathing(
        arrayOf("results-breathing", "resultsBreathing"),
        navActionOf { AppNavToken.ResultsTab(initialContentTab = ResultsMainUiState.ContentTab.Breathing) },
    ),
    CalviLor(
        arrayOf("remedy-match", "calviLor"),
        navActionOf { AppNavToken.RemedyMatch() },
    ),
    TrendsTab(
        arrayOf("tab-trends", "trends"),
        navActionOf { AppNavToken.TrendsTab() },
    ),
    TrendsCalendar(
        arrayOf("trends-calendar", "trendsCalendar"),
        navActionOf { AppNavToken.TrendsTab(calendarVisible = true) },
    ),
    Settings(
        arrayOf("tab-settings", "settings"),
        navActionOf { AppNavToken.Settings },
    ),
    Reminders(
        arrayOf("reminders"),
        navActionOf { AppNavToken.Reminders },
    ),
    TimeToSleep(
        arrayOf("time-to-sleep", "timeToSleep"),
        navActionOf { AppNavToken.TimeToSleep },
    ),
    Alarm(
        arrayOf("alarm"),
        navActionOf { AppNavToken.Alarm },
    ),
    /**
     * Remedies and Factors share one target and differ only in the remedies flag.
     */
    Remedies(
        arrayOf("remedies"),
        { NavigationTarget.SelectSleepInfluence(remedies = true) },
    ),
    Factors(
        arrayOf("factors"),
        { NavigationTarget.SelectSleepInfluence(remedies = false) },
    ),
    Profile(
        arrayOf("profile"),
        navActionOf { AppNavToken.Profile },
    ),
    Shop(
        arrayOf("shop"),
        navActionOf { AppNavToken.ShopTab(origin = ShopListOrigin.ANTI_SNORING) },
    ),
    GalvoNia(
        arrayOf("galvonia"),
        navActionOf { AppNavToken.GalvoNiaInfo },
    ),
    FeatureAlertBreathFlow(
        arrayOf("feature-alert-breath-flow", "featureAlertBreathFlow"),
        navActionOf { AppNavToken.BreathFlowAlert(isNotNowVisible = false) },
    ),
    TellAFriend(
        arrayOf("tell-a-friend", "tellAFriend"),
        { NavigationTarget.ShareLanvoLio },
    ),
    Troubleshoot(
        arrayOf("troubleshoot"),
        { NavigationTarget.TroubleshootExport },
    ),
    /**
     * Returns null when the cached premium flag is set, so premium users are not sent to the
     * purchase screen.
     */
    Upgrade(
        arrayOf("upgrade", "upgrade-screen"),
        navActionOf { if (!appPremiumLocalCache) AppNavToken.Purchase(PurchaseOrigin.deepLink()) else null },
    ),
    Get(
        arrayOf("get"),
        navActionOf { AppNavToken.Home },
    ),
    MonthlySummary(
        arrayOf("monthly-summary"),
        navActionOf { MonthlySummaryNavToken },
    ),
    InAppPurchaseSuccess(
        arrayOf("_purchaseSuccess"),
        navActionOf {
            // fullSubscription is read only when it is exactly "true" or "false". A missing value,
            // or one such as "TRUE", falls back to true, and a missing origin becomes an empty
            // string.
            AppNavToken.PurchaseSuccess(
                uri.getQueryParameter(FULL_SUBSCRIPTION)?.toBooleanStrictOrNull() ?: true,
                uri.getQueryParameter(ORIGIN) ?: "",
            )
        },
    ),
    TestOnboarding(
        arrayOf("_onboarding"),
        navActionOf { AppNavToken.Onboarding },
    );

    companion object {

        /**
         * Strips one leading slash and one trailing slash, then compares without case.
         * "/Tab-Results/" finds ResultsTab, but "//results" still starts with a slash and finds
         * nothing. If two entries shared a path, the one declared first would win.
         */
        fun findByPath(path: String): com.lanvolio.app.navigation.DeepLink? {
            val finalPath = path.removePrefix("/").removeSuffix("/")
            return DeepLink.entries.find { entry ->
                entry.paths.any { it.equals(finalPath, ignoreCase = true) }
            }
        }

        /**
         * Query parameter names read by InAppPurchaseSuccess.
         */
        const val FULL_SUBSCRIPTION = "fullSubscription"

        const val ORIGIN = "origin"
    }
}
