/*
 * Supplies fixed configuration values and reads only debuggability from the Application.
 * isOnboardingComplete, onboardingVariant and isPremium are var, so they can change at runtime.
 * All other values are set once at construction.
 */
package app.resources4

import android.app.Application
import app.ext.isDebuggable
import com.lanvolio.app.PublishingType
import com.lanvolio.app.remoteconfig.OnboardingVariant

class TargetAppConfigImpl(private val application: Application) : TargetAppConfig {

    override val versionCode: Int = 79530
    override val VERSION_NAME: String = "2.33.7.7953"
    override val storeName: String = "google"
    override val isAnalyticsEnabled: Boolean = true
    override val isAdsEnabled: Boolean = true
    override val isSubscriptionEnabled: Boolean = true
    override val isSyncEnabled: Boolean = true
    override val publishingType: PublishingType = PublishingType.GOOGLE_PLAY
    override val packageName: String = "com.example.sleepapp"
    override var isOnboardingComplete: Boolean = false
    override val isNotificationsEnabled: Boolean = true
    override val isRemoteLoggingEnabled: Boolean = true
    override val isCrashReportingEnabled: Boolean = true
    override var onboardingVariant: OnboardingVariant? = null
    override val supportEmail: String = "android@company.example"
    override val dataRetentionDays: Int = 30
    override var isPremium: Boolean = false
    override val isBackupEnabled: Boolean = true
    override val domain: String = "company.example"
    override val isOnboardingEnabled: Boolean = true

    /**
     * Overrides the interface's all-off default, turning on auth, Firestore and remote config but
     * not push notifications.
     */
    override val firebaseConfig: FirebaseConfig = FirebaseConfig(
        authEnabled = true,
        firestoreEnabled = true,
        pushNotificationsEnabled = false,
        remoteConfigEnabled = true,
        serversClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
    )

    /**
     * Computed on every read rather than stored, so it follows whatever the Application reports.
     */
    override val isDebuggable: Boolean
        get() = application.isDebuggable()

    /**
     * True when the build is debuggable or analytics is off. Since isAnalyticsEnabled is fixed to
     * true here, this follows isDebuggable alone.
     */
    override val isLocalOnly: Boolean
        get() = isDebuggable || !isAnalyticsEnabled

    companion object
}
