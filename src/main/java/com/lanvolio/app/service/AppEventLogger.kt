/*
 * Turns app-level happenings into named analytics events by building a Bundle of parameters and
 * handing it to the injected AnalyticsTracker. Most methods log a fixed event name with no
 * parameters or with a few string parameters. A few derive values first, such as formatted prices,
 * subscription kinds or processing ratios. Exceptions, breadcrumbs, screens and user properties go
 * straight to the matching tracker calls. AppLogger forwards many of its calls here once
 * installed.
 */
package com.lanvolio.app.service

import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsTracker
import android.os.Bundle
import androidx.core.os.bundleOf
import billing.BillingState
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.analytics.AnalyticsTracker.PurchaseOriginBundler
import app.analytics.ScreenAnalytics
import java.util.Locale
import kotlin.math.max

class AppEventLogger constructor(
    private val analyticsOutput: AnalyticsTracker,
) {
    fun logEvent(event: AnalyticsEvent) {
        analyticsOutput.logAnalyticsEvent(event = event)
    }

    fun logSampleUploadFailure(error: String) {
        val params = Bundle()
        params.putString("error", error)
        analyticsOutput.logEvent("audio_sample_upload_fail", params)
    }

    fun logSubscriptionType(
        subscriptions: BillingState.Subscriptions,
        consumables: BillingState.Consumables,
    ) {
        // Consumables win over subscriptions: with both non-empty the type is legacy_premium, and
        // with both empty nothing is logged.
        val subscriptionString = if (consumables.data.isNotEmpty()) {
            "legacy_premium"
        } else if (subscriptions.data.isNotEmpty()) {
            "subscribed"
        } else {
            return
        }
        analyticsOutput.logEvent(
            "user_subscription_type_identified",
            bundleOf("user_subscription_type" to subscriptionString),
        )
    }

    fun logBreadcrumb(breadcrumb: String?) {
        analyticsOutput.logMessage(breadcrumb)
    }

    fun logBrokenSessionBatteryOptimisation() {
        // Each of these fixed-name events is logged with a null bundle, so no parameters are
        // attached.
        analyticsOutput.logEvent("broken_session_with_battery_optimisation_disabled", null)
    }

    fun logBatteryOptimisationPromptShown() {
        analyticsOutput.logEvent("disable_battery_optimisation_prompt_shown", null)
    }

    fun logBatteryOptimisationTapped() {
        analyticsOutput.logEvent("disable_battery_optimisation_tapped", null)
    }

    fun logRawEvent(event: String, bundle: Bundle) {
        analyticsOutput.logEvent(event, bundle)
    }

    /**
     * Runs the optional receiver lambda on a fresh Bundle, e.g. { putString("k", "v") }, then logs
     * it. A null lambda logs the event with an empty bundle.
     */
    fun logEventWithBundle(
        event: String,
        paramsSetup: (Bundle.() -> Unit)? = null,
    ) {
        val params = Bundle()
        paramsSetup?.invoke(params)
        logRawEvent(event, params)
    }

    fun logPurchaseUnsuccessful(
        itemId: String,
        itemName: String,
        price: Long,
        currency: String,
        error: Int,
        isRedeemableCode: Boolean,
    ) {
        val params = Bundle()
        params.putString("error_code", error.toString())
        params.putString("item_name", itemName)
        params.putString("item_id", itemId)
        // Price is divided by 1,000,000 and fixed to two decimals with the UK locale, so the
        // separator is always a dot; e.g. 4990000 becomes "4.99". The error code and flag are sent
        // as strings.
        params.putString("price", String.format(Locale.UK, "%.2f", price.toFloat() / 1000000))
        params.putString("currency", currency)
        params.putString("is_redeemable_code", isRedeemableCode.toString())
        analyticsOutput.logEvent("purchase_unsuccessful", params)
    }

    fun logProductsPageOpened() {
        analyticsOutput.logEvent("products_page_opened", null)
    }

    fun logReminderAppOpen() {
        analyticsOutput.logEvent("reminder_app_open", null)
    }

    fun logReminderNotification() {
        analyticsOutput.logEvent("reminder_notification", null)
    }

    fun logReminderSet() {
        analyticsOutput.logEvent("reminder_set", null)
    }

    fun logSessionSampleGain(gain: Float) {
        val params = Bundle()
        params.putFloat("gain", gain)
        analyticsOutput.logEvent("session_sample_gain", params)
    }

    fun logGalvoniaBannerDownloadTapped() {
        analyticsOutput.logEvent("galvonia_banner_download_tapped", null)
    }

    fun logSubscriptionNew(
        type: String,
        sessionCount: Int,
        months: Int,
        origin: PurchaseOrigin,
        priceTier: String,
        freeTrialDays: Int,
        isRedeemableCode: Boolean,
    ) {
        val params = Bundle()
        params.putString("type", type)
        // Session count is sent both as an int and as a string under separate keys.
        params.putInt("session_count", sessionCount)
        params.putString("session_count_string", sessionCount.toString())
        // Country is read from the default locale at call time and is empty if that locale has no
        // country.
        params.putString("country", Locale.getDefault().country)
        params.putString("months", months.toString())
        params.putString("free_trial_days", freeTrialDays.toString())
        params.putString("price_tier", priceTier)
        params.putString("is_redeemable_code", isRedeemableCode.toString())
        with(PurchaseOriginBundler) { params.addPurchaseOrigin(origin) }
        analyticsOutput.logEvent("subscription_new", params)
        // Ad-origin purchases also log ad_upgraded, with a separate bundle holding only the
        // purchase origin fields.
        if (origin.category == "ad") {
            val params1 = Bundle()
            with(PurchaseOriginBundler) { params1.addPurchaseOrigin(origin) }
            analyticsOutput.logEvent("ad_upgraded", params1)
        }
        // free_trial_new reuses the full subscription_new bundle, so both events carry the same
        // parameters.
        if (freeTrialDays > 0) {
            analyticsOutput.logEvent("free_trial_new", params)
        }
    }

    fun logViewFaqContent(question: String) {
        val params = Bundle()
        params.putString("question", question)
        analyticsOutput.logEvent("view_faq_content", params)
    }

    fun logViewRecordingsList(type: String) {
        val params = Bundle()
        params.putString("type", type)
        analyticsOutput.logEvent("view_recordings_list", params)
    }

    fun logTagDetail(type: String, name: String) {
        val params = Bundle()
        params.putString("type", type)
        params.putString("name", name)
        analyticsOutput.logEvent("tag_detail", params)
    }

    fun logNightFinished(processingTimeMs: Long, totalDurationMs: Long) {
        // Dividing by at least 1 avoids dividing by zero. E.g. 30,000 ms of processing over
        // 3,600,000 ms gives samples_processed 3600, processing_time 30 and cpu_usage about 0.83.
        // With zero duration the percentage becomes processingTimeMs times 100.
        val cpuUtil = processingTimeMs.toFloat() / max(1, totalDurationMs)
        val params = Bundle()
        params.putFloat("samples_processed", totalDurationMs / 1000F)
        params.putFloat("processing_time", processingTimeMs / 1000F)
        params.putFloat("cpu_usage", cpuUtil * 100F)
        analyticsOutput.logEvent("night_finished", params)
    }

    /**
     * Hands the message and throwable to the tracker's exception logging; either may be null.
     */
    fun logError(msg: String?, e: Throwable?) {
        analyticsOutput.logException(msg, e)
    }

    fun logScreen(screenAnalytics: ScreenAnalytics) {
        analyticsOutput.logScreen(screenAnalytics)
    }

    fun setUserProperty(name: String, value: String) {
        analyticsOutput.setUserProperty(name, value)
    }
}
