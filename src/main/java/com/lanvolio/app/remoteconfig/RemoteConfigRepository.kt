/*
 * Reads typed values from a remote config source on demand, with each getter reading its own keys
 * and nothing cached here, and also implements the AnalyticsConsent checks. Booleans and numbers
 * are read directly, strings are matched to enums or split into lists, and JSON strings are
 * decoded through the injected JsonProvider. Several getters turn a missing, empty, unknown or
 * failing value into a fixed default or null rather than throwing. awaitReady suspends for a fetch
 * and activation and reports its success, while onboardingVariant polls its key until it holds a
 * known value or a timeout ends the wait.
 */
package com.lanvolio.app.remoteconfig

import app.analytics.AnalyticsConsent
import com.lanvolio.app.AppConfig
import com.lanvolio.app.ads.AdMobType
import com.lanvolio.app.model.RemediesFactorsEmptyStateIcons
import com.lanvolio.app.premium.LanvoLioProduct
import app.remoteconfig.ApneaQuestionnaireRemoteConfig
import app.remoteconfig.FirebaseRemoteConfig as RemoteConfigSource
import app.remoteconfig.SettingsProfileCardsRemoteConfig
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import com.lanvolio.service.Logger
import app.serialization.JsonProvider

/**
 * Read repository which wraps all Remote configs
 */
class RemoteConfigRepository(
    private val json: JsonProvider,
    private val firebaseRemoteConfig: RemoteConfigSource,
) : AnalyticsConsent {
    init {
        // Fetch-completion observation is started only when AppConfig.debugEnabled is set.
        if (AppConfig.debugEnabled) {
            firebaseRemoteConfig.observeFetchCompletion()
        }
    }

    override fun isEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean(
            "sleepSessionEventIsEnabled"
        )
    }

    override suspend fun awaitReady(): Boolean {
        // A failed fetch-and-activate result maps to false.
        return firebaseRemoteConfig.awaitFetchActivate().isSuccess
    }

    override fun isReady(): Boolean {
        return firebaseRemoteConfig.getBoolean(
            "sleepTrackingEventIsEnabled"
        )
    }

    fun isMiniBannerEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean(
            "privaTorEnabled_android"
        )
    }

    fun isMiniBannerRefreshEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("privaTorRefreshEnabled_android")
    }

    fun isTooltipsEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("tooltipsEnabled_android")
    }

    fun isAdEnabledResultsTabChange(): Boolean {
        return firebaseRemoteConfig.getBoolean(
            "adEnabledResultsTabChange_android"
        )
    }

    fun isAdEnabledStartSession(): Boolean {
        return firebaseRemoteConfig.getBoolean(
            "adEnabledStartSession_android"
        )
    }

    fun getAdMobType(): AdMobType {
        val value: String = firebaseRemoteConfig.getString("adMobType_android")
        // The key comparison ignores case; an empty or unknown string falls back to NativeAdView.
        return when {
            value.equals(AdMobType.InterstitialAd.key, ignoreCase = true) -> AdMobType.InterstitialAd
            else -> AdMobType.NativeAdView
        }
    }

    fun getAdStartSessionCount(): Int {
        return firebaseRemoteConfig.getLong(
            "adStartSessionCount_android"
        ).toInt()
    }

    fun apneaQuestionnaireRemoteConfig(): ApneaQuestionnaireRemoteConfig {
        return try {
            // If reading either flag throws, the error is logged and both buttons are hidden
            // rather than the error reaching the caller.
            ApneaQuestionnaireRemoteConfig(
                homeSleepTestQuestionnaireButtonVisible = firebaseRemoteConfig.getBoolean(
                    "showHomeSleepTestQuestionnaireButton",
                ),
                eliLillyQuestionnaireButtonVisible = firebaseRemoteConfig.getBoolean(
                    "showEliLillyQuestionnaireButton",
                ),
            )
        } catch (cause: Throwable) {
            Logger.tag("RemoteConfigRepository").d(cause, "apneaQuestionnaireRemoteConfig()")
            ApneaQuestionnaireRemoteConfig(false, false)
        }
    }

    fun settingsProfileCardsRemoteConfig(): SettingsProfileCardsRemoteConfig {
        return try {
            // Same fallback as the questionnaire config: any failure is logged and hides both
            // cards.
            SettingsProfileCardsRemoteConfig(
                homeSleepTestCardVisible = firebaseRemoteConfig.getBoolean("showCardHomeSleepTest"),
                eliLillyCardVisible = firebaseRemoteConfig.getBoolean("showCardEliLilly"),
            )
        } catch (cause: Throwable) {
            Logger.tag("RemoteConfigRepository").d(cause, "settingsProfileCardsRemoteConfig()")
            SettingsProfileCardsRemoteConfig(false, false)
        }
    }

    /**
     * When the source gives null for history-limit, the limit defaults to 3.
     */
    fun getHistoryLimit(): Int = firebaseRemoteConfig.getLongOrNull("history-limit")?.toInt() ?: 3

    fun getFreeSamples(): Int = firebaseRemoteConfig.getLong("freeSamples_Android").toInt()

    fun getRemediesFactorsEmptyStateIcons(): RemediesFactorsEmptyStateIcons {
        val value = firebaseRemoteConfig.getString("remediesFactorsEmptyStateIcon_Android")
        return RemediesFactorsEmptyStateIcons.findByRemoteConfigId(value)
    }

    /**
     * The && short-circuits, so the boolean is read only for keys the source contains and a
     * missing key gives false; the result is never null despite the nullable type.
     */
    fun getBooleanFlag(key: String): Boolean? = firebaseRemoteConfig.containsParameter(key) && firebaseRemoteConfig.getBoolean(key)

    fun isInsightsNutracheckEnabled(): Boolean = firebaseRemoteConfig.getBoolean("insightsNutracheckEnabled")

    /**
     * Compared with true so the nullable flag counts as false unless it is set.
     */
    fun isTrackingServiceV2Enabled(): Boolean = getBooleanFlag("trackingServiceV2Enabled_Android") == true

    /**
     * Asks isRemoteValue about the same key that isTrackingServiceV2Enabled reads, instead of
     * reading its value.
     */
    fun hasTrackingServiceV2Enabled(): Boolean = firebaseRemoteConfig.isRemoteValue("trackingServiceV2Enabled_Android")

    fun getForceNutracheckPopupSessionCount(): Int? {
        // Negative values are treated as unset: -1 yields null, 4 yields 4.
        return firebaseRemoteConfig.getLongOrNull("forceNutracheckPopupSessionCount")
            ?.takeIf { it >= 0 }
            ?.toInt()
    }

    /**
     * The bucket string goes through PurchaseScreenConfig.fromValue, so any value other than
     * upgrade_b gives VariantA.
     */
    fun getUpgradeScreenVariant(): PurchaseScreenConfig = firebaseRemoteConfig.getString("upgradeScreenBucket_Android").let(PurchaseScreenConfig::fromValue)

    fun getSubscriptionProducts(): List<LanvoLioProduct>? {
        val subscriptionProducts = firebaseRemoteConfig.getString("subscriptionProducts_Android")
        if (subscriptionProducts.isNotEmpty()) {
            // Example: "a, b ,x" is split at commas and trimmed to a, b and x; ids that
            // findByProductId does not know are dropped.
            val products = subscriptionProducts
                .split(",")
                .mapNotNull { LanvoLioProduct.findByProductId(it.trim()) }

            // An empty string and a list whose ids are all unknown both end in null, so callers
            // cannot tell them apart.
            if (products.isNotEmpty()) {
                return products
            }
        }
        return null
    }

    /**
     * Polls every 50 ms until a known variant appears. A timeout or any other failure yields
     * null; cancellation of the caller propagates.
     */
    suspend fun onboardingVariant(waitForOnboardingVariantTimeout: Duration): OnboardingVariant? {
        // The timeout catch must stay before the CancellationException catch, because
        // TimeoutCancellationException is a subclass of it and would otherwise be rethrown instead
        // of giving null.
        return try {
            withTimeout(waitForOnboardingVariantTimeout) {
                // Poll until the remote value resolves to a known variant
                var variant = OnboardingVariant.findById(firebaseRemoteConfig.getString("onboardingVariant_Android"))
                // An empty or unrecognised string keeps the loop running; the cancellation
                // withTimeout delivers at delay is what ends it if no variant appears.
                while (variant == null) {
                    delay(50)
                    variant = OnboardingVariant.findById(firebaseRemoteConfig.getString("onboardingVariant_Android"))
                }
                variant
            }
        } catch (_: TimeoutCancellationException) {
            null
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
    }

    fun getMiniBannerGlobalRules(): MiniBannerGlobalRulesRemoteConfig {
        val value = firebaseRemoteConfig.getString("privaTorGlobalRules")
        return try {
            // An empty string means no remote rules, so the defaults from AppConfig are used;
            // malformed JSON is logged and also yields the defaults.
            if (value.isNotEmpty()) {
                return json.json.decodeFromString<MiniBannerGlobalRulesRemoteConfig>(value)
            }
            AppConfig.Defaults.miniBannerGlobalRules()
        } catch (cause: Throwable) {
            Logger.tag("RemoteConfigRepository").d(cause, "getMiniBannerGlobalRules")
            AppConfig.Defaults.miniBannerGlobalRules()
        }
    }

    fun getDspRuntimeConfig(): DSPRuntimeRemoteConfig? {
        val value = firebaseRemoteConfig.getString("dspRuntimeConfig")
        return try {
            // Here an empty string and a decode failure both give null instead of a default.
            if (value.isNotEmpty()) return json.json.decodeFromString<DSPRuntimeRemoteConfig>(value)
            null
        } catch (cause: Throwable) {
            Logger.tag("RemoteConfigRepository").d(cause, "getDSPRuntimeConfig")
            null
        }
    }

    /**
     * A null from the source defaults to 5 days.
     */
    fun getCalvafenOfferDuration(): Duration = (
        firebaseRemoteConfig.getLongOrNull("calvafenOfferDurationDays_Android")
            ?: 5L
        ).toDuration(DurationUnit.DAYS)

    companion object
}
