package com.lanvolio.app

import kotlin.time.Duration.Companion.hours
import app.resources4.FirebaseConfig
import app.resources4.TargetAppConfig
import com.lanvolio.app.remoteconfig.OnboardingVariant
import com.lanvolio.app.remoteconfig.MiniBannerGlobalRulesRemoteConfig

/**
 * The build's configuration as the app reads it: every value comes from [current], which the app sets when it
 * starts. Until then every read fails.
 */
object AppConfig {

    @JvmStatic
    var current: TargetAppConfig = app.resources4.current

    @JvmStatic val buildInfo: TargetAppConfig get() = current
    @JvmStatic val VERSION_NAME: String get() = current.VERSION_NAME
    @JvmStatic val versionCode: Int get() = current.versionCode
    @JvmStatic val storeName: String get() = current.storeName
    @JvmStatic val appStore: String get() = current.storeName
    @JvmStatic val publishingType: PublishingType get() = current.publishingType
    @JvmStatic val feedbackEmail: String get() = current.supportEmail
    @JvmStatic val firebaseConfig: FirebaseConfig get() = current.firebaseConfig

    /** Debug builds are the debuggable ones; every other build is a release. */
    @JvmStatic val debugEnabled: Boolean get() = current.isDebuggable
    @JvmStatic val isDebugBuild: Boolean get() = current.isDebuggable
    @JvmStatic fun isDevBuild(): Boolean = current.isDebuggable
    @JvmStatic fun isReleaseBuild(): Boolean = !current.isDebuggable
    @JvmStatic fun isLoggingEnabled(): Boolean = current.isDebuggable

    /** The app's web site, which also serves its deep links. */
    @JvmStatic fun webHost(): String = current.domain
    @JvmStatic fun deepLinkHost(): String = current.domain

    /** The gym app is offered (alerts, settings entry) where it is published: on Google Play builds. */
    @JvmStatic val isGalvoNiaEnabled: Boolean get() = current.publishingType == PublishingType.GOOGLE_PLAY

    /** Beta builds carry "beta" in their version name. */
    @JvmStatic val isBetaBuild: Boolean get() = current.VERSION_NAME.contains("beta", ignoreCase = true)

    /** Builds for the Amazon store name it as their store. */
    @JvmStatic fun isAmazon(): Boolean = current.storeName.equals("amazon", ignoreCase = true)

    /** Rating needs a store to rate the app in. */
    @JvmStatic val isRateSupported: Boolean get() = current.storeName.isNotEmpty()

    /** The build's notification settings (isNotificationsEnabled). */
    @JvmStatic fun getNotificationSettings(): TargetAppConfig = current

    /** Japanese users get the Japanese privacy item; the sharing and feedback items are offered everywhere else. */
    @JvmStatic val isJapanesePrivacy: Boolean get() = java.util.Locale.getDefault().language == "ja"
    @JvmStatic val isSocialRegion: Boolean get() = !isJapanesePrivacy

    /** Every build offers the torch (night light); whether the device has a flash decides the rest. */
    @JvmStatic fun supportsTorch(): Boolean = true

    /** Whether this build runs the onboarding flow. */
    @JvmStatic fun isSupported(): Boolean = current.isOnboardingEnabled

    @JvmStatic fun savedOnboardingVariant(): OnboardingVariant? = current.onboardingVariant

    /** Whether the device's audio properties (unprocessed input) may be consulted. */
    @JvmStatic fun canQueryUnprocessedAudio(): Boolean = FeatureFlags.isAudioFlagEnabled()
    @JvmStatic fun defaultMinimumSessionMinutes(): Int = FeatureFlags.getDefaultMinSessionLengthMinutes()

    /** The app settings as the profile's measure picker reads them. */
    @JvmStatic val appSettings get() = this
    /** Whether the device's region measures in metric units: every region but the US, Liberia and Myanmar. */
    @JvmStatic fun isMetric(): Boolean = java.util.Locale.getDefault().country !in setOf("US", "LR", "MM")

    /** The build's settings as the stores and use cases read them: debug and production follow [debugEnabled]. */
    object settings {
        fun isDebug(): Boolean = debugEnabled
        val isDebugMode: Boolean get() = debugEnabled
        val isDebugSettingEnabled: Boolean get() = debugEnabled
        fun buildConfig() = this
        fun isProduction(): Boolean = !debugEnabled
        val webClientConfig get() = this
        val clientId: String get() = firebaseConfig.serversClientId
    }

    /** The developer controls the manual-tests screen shows: all of them in a debug build. */
    fun debugFlags() = DebugFlags

    object DebugFlags {
        val showSharedPremium: Boolean get() = debugEnabled
        val showSignIn: Boolean get() = debugEnabled
    }

    /** Timings of the home screen's helpers. */
    object AuxFunctions {
        /** How often the home banner is chosen again: the period at which its banner counter may advance (four hours). */
        fun bannerRefreshInterval(): kotlin.time.Duration = 4.hours
    }

    /** What a support archive holds, relative to the app's data folder: the databases, the preferences and AppDataReporter's report. */
    object BackupSources {
        fun list() = listOf("databases", "shared_prefs", "cache/app-data.log")
    }

    /** Values used where the remote config gives none. */
    object Defaults {
        /** Mini banners from the first session on, at every session, with no skipped sessions after a dismissal. */
        fun miniBannerGlobalRules() = MiniBannerGlobalRulesRemoteConfig(minSessionCount = 0, showSessionInterval = 1, skipSessionIntervalPremium = 0, skipSessionIntervalFree = 0)
    }
}
