/*
 * PurchaseOrigin records where a purchase flow was started, as a value and a category string plus
 * optional string extras. The companion object holds preset origins as shared vals and as factory
 * functions, and forAd builds an ad origin from ad metadata. Being Serializable and Parcelable, an
 * origin can travel through serialization or an Android Bundle to the code that reports the
 * purchase, and @Keep tells code shrinking to keep the class.
 */
package com.lanvolio.app.analytics

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.advertisement.AdType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * As a data class, equality and hashing compare value, category and extras together, so two
 * origins with the same value but different category or extras are not equal. A null extras map is
 * also not equal to an empty one.
 */
@Serializable
@Keep
@Parcelize
data class PurchaseOrigin(
    val value: String,
    val category: String,
    val extras: Map<String, String>? = null
) : Parcelable {

    /**
     * Each val here is one instance, created when the companion is first used and shared by all
     * callers. Each function without a stored val behind it builds a new instance on every call,
     * but those instances still compare equal by data class equality.
     */
    companion object {
        val Subscription = PurchaseOrigin(
            value = "subscription",
            category = "subscription"
        )
        val Legacy = PurchaseOrigin(
            value = "legacy",
            category = "legacy"
        )

        val DebugOrPreview = PurchaseOrigin(
            value = "debug",
            category = "debug"
        )

        val Onboarding = PurchaseOrigin(
            value = "onboarding",
            category = "onboarding"
        )

        val AccountUpgrade = PurchaseOrigin(
            value = "lanvolio_account",
            category = "account"
        )

        val Profile = PurchaseOrigin(
            value = "profile",
            category = "account"
        )

        // Break down by audio types
        val AudioPlayer = PurchaseOrigin(
            value = "audio_player",
            category = "locked"
        )
        /**
         * Unlike the other audio presets above and below, this one is in the "subscription"
         * category.
         */
        val AudioBackup = PurchaseOrigin(
            value = "audio_backup",
            category = "subscription"
        )

        val Recordings = PurchaseOrigin(
            value = "locked_recordings_list",
            category = "profile"
        )

        val Trends = PurchaseOrigin(
            value = "locked_trends",
            category = "locked"
        )

        val TimeToSleep = PurchaseOrigin(
            value = "time_to_sleep",
            category = "locked"
        )

        /**
         * The value "locked_results" is shared with LegacyResults, so only the category ("profile"
         * here, "locked" there) tells the two apart.
         */
        val ResultsTryFree = PurchaseOrigin(
            value = "locked_results",
            category = "profile"
        )

        /**
         * The value "locked_email_report" is shared with StatsExportSession; the category
         * ("profile" against "locked") is the only difference.
         */
        val ResultsEmailReport = PurchaseOrigin(
            value = "locked_email_report",
            category = "profile"
        )

        val SettingsTryFreeBanner = PurchaseOrigin(
            value = "direct_more_menu",
            category = "banner"
        )

        val SettingsExportDataLock = PurchaseOrigin(
            value = "locked_export_data",
            category = "profile"
        )

        val BreathFlowTrendsDisturbances = PurchaseOrigin(
            value = "breathing_disturbances_trends",
            category = "locked"
        )

        val BreathFlowTrendsRate = PurchaseOrigin(
            value = "breathing_rate_trends",
            category = "locked"
        )

        val BreathFlowTabLock = PurchaseOrigin(
            value = "results_breathing_tab",
            category = "locked"
        )

        val BreathFlowSummaryLock = PurchaseOrigin(
            value = "breathflow_icon_lock",
            category = "locked"
        )

        val BreathFlowTrends = PurchaseOrigin(
            value = "breathflow_trends",
            category = "locked"
        )

        val UpgradeBannerHomeFullNightRecording = PurchaseOrigin(
            value = "banner_full_night_recording",
            category = "banner"
        )

        val UpgradeBannerHomeUndefined = PurchaseOrigin(
            value = "banner_undefined",
            category = "banner"
        )

        val UpgradeBannerHomeNoAds = PurchaseOrigin(
            value = "banner_remove_ads",
            category = "banner"
        )

        val UpgradeBannerHomeTrackYourProgress = PurchaseOrigin(
            value = "banner_track_your_progress",
            category = "banner"
        )

        val UpgradeBannerHomeFullSessionHistory = PurchaseOrigin(
            value = "banner_history",
            category = "banner"
        )

        val UpgradeBannerHomeUnlimitedSessions = PurchaseOrigin(
            value = "banner_unlimited_sessions",
            category = "banner"
        )

        val UpgradeBannerHomeCloudBackup = PurchaseOrigin(
            value = "banner_cloud_backup",
            category = "banner"
        )

        val UpgradeBannerTrendsDemoData = PurchaseOrigin(
            value = "banner_trends_calendar",
            category = "banner"
        )

        val GalvoNia = PurchaseOrigin(
            value = "galvonia",
            category = "deeplink"
        )
        /**
         * GalvoNiaAlert and BreathFlowFeatureAlert share the "feature_alert" category and differ
         * only in value.
         */
        val GalvoNiaAlert = PurchaseOrigin(
            value = "galvonia_alert",
            category = "feature_alert"
        )
        val BreathFlowFeatureAlert = PurchaseOrigin(
            value = "feature_alert_breathflow",
            category = "feature_alert"
        )
        /**
         * The "advert" category used here and by AdMobCustom is a different string from the "ad"
         * category that forAd produces.
         */
        val DialogLockedUntilTomorrow = PurchaseOrigin(
            value = "direct_internal_ad",
            category = "advert"
        )
        val AdMobCustom = PurchaseOrigin(
            value = "admob_custom",
            category = "advert"
        )

        @JvmField
        val SoundscapeLock = PurchaseOrigin(
            value = "locked_soundscape",
            category = "locked"
        )

        val LegacySessionsList = PurchaseOrigin(
            value = "locked_session_list",
            category = "locked"
        )

        val LegacyResults = PurchaseOrigin(
            value = "locked_results",
            category = "locked"
        )

        val LegacyAccount = PurchaseOrigin(
            value = "direct_account_type",
            category = "account"
        )

        /** The next session is locked by the free plan's session limit. */
        fun nextSessionLocked() = PurchaseOrigin(
            value = "locked_next_session",
            category = "locked"
        )

        /**
         * SubscriptionExpired and SubscriptionCloudExpired have the same value and category and
         * are told apart only by the "expired_source" extra, which is null here.
         */
        val SubscriptionExpired = PurchaseOrigin(
            value = "direct_expired",
            category = "subscription"
        )
        val SubscriptionCloudExpired = PurchaseOrigin(
            value = "direct_expired",
            category = "subscription",
            extras = mapOf(
                "expired_source" to "cloud"
            )
        )

        /**
         * StatsExportSession has the same value as ResultsEmailReport but is in the "locked"
         * category.
         */
        val StatsExportSession = PurchaseOrigin(
            value = "locked_email_report",
            category = "locked"
        )

        /** A locked session in the session list: the same origin as the legacy list's lock. */
        fun sessionList() = LegacySessionsList

        /**
         * A new instance is made on each call, with the same string for both value and category.
         */
        fun calvafen() = PurchaseOrigin(value = "calvafen", category = "calvafen")

        fun deepLink() = PurchaseOrigin(value = "deep_link", category = "deep_link")

        fun article() = PurchaseOrigin(value = "article", category = "article")

        /** The breathing tab's lock (BreathFlowTabLock). */
        fun breathingTab() = BreathFlowTabLock

        fun legacyBreathFlow() = PurchaseOrigin(value = "legacy_breathflow", category = "legacy")

        /** The breath-focused upgrade entry points, first to third. */
        fun breathFocusedPrimary() = PurchaseOrigin(value = "breath_focused_primary", category = "breath_focused")

        fun breathFocusedSecondary() = PurchaseOrigin(value = "breath_focused_secondary", category = "breath_focused")

        fun breathFocusedTertiary() = PurchaseOrigin(value = "breath_focused_tertiary", category = "breath_focused")

        fun upgradeScreenExtra() = PurchaseOrigin(value = "upgrade_screen_extra", category = "intent")

        fun openUpgradeAction() = PurchaseOrigin(value = "open_upgrade_action", category = "intent")

        /**
         * Value and category are always "ad", so origins built here for different ads differ only
         * in extras. For example, a null adAnalyticsKey gives two entries, ad_type and ad_origin,
         * while a non-null key gives three.
         */
        fun forAd(adType: AdType, adOrigin: AdOrigin, adAnalyticsKey: String?): PurchaseOrigin =
            PurchaseOrigin(
                value = "ad",
                category = "ad",
                extras = buildMap {
                    put("ad_type", adType.analyticsKey)
                    put("ad_origin", adOrigin.analyticsKey)
                    // When the key is null, ad_identifier is left out of the map completely
                    // instead of being stored with a null value, because the map's values are
                    // non-null Strings.
                    if (adAnalyticsKey != null) {
                        put("ad_identifier", adAnalyticsKey)
                    }
                }
            )
    }
}
