/*
 * Declares the app-wide build and feature settings one implementation supplies, such as version,
 * store, publishing channel and feature switches.
 */
package app.resources4

import com.lanvolio.app.PublishingType
import com.lanvolio.app.remoteconfig.OnboardingVariant

interface TargetAppConfig {
    val isPremium: Boolean
    val versionCode: Int
    val VERSION_NAME: String
    val storeName: String
    val isAnalyticsEnabled: Boolean
    val isAdsEnabled: Boolean
    val isSubscriptionEnabled: Boolean
    val isSyncEnabled: Boolean
    val publishingType: PublishingType
    val packageName: String
    val isOnboardingComplete: Boolean
    val isNotificationsEnabled: Boolean
    val isRemoteLoggingEnabled: Boolean
    val isCrashReportingEnabled: Boolean
    val onboardingVariant: OnboardingVariant?
    val supportEmail: String
    val dataRetentionDays: Int
    val isBackupEnabled: Boolean
    val domain: String
    val isDebuggable: Boolean
    val isLocalOnly: Boolean
    /**
     * Implementations that don't override this keep onboarding off.
     */
    val isOnboardingEnabled: Boolean
        get() = false
    /**
     * Implementations that don't override this get FirebaseConfig.DEFAULT, with every Firebase
     * feature off.
     */
    val firebaseConfig: FirebaseConfig
        get() = FirebaseConfig.DEFAULT
}
