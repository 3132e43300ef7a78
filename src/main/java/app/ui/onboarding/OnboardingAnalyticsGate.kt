package app.ui.onboarding

import com.lanvolio.app.ui.onboarding.OnboardingAnalytics

/**
 * Runs onboarding analytics actions only while enabled.
 */
interface OnboardingAnalyticsGate {

    val isEnabled: Boolean

    val analytics: OnboardingAnalytics

    fun whenAnalyticsEnabled(action: OnboardingAnalytics.() -> Unit) {
        // When disabled, the action never runs and the analytics instance is never handed out.
        if (isEnabled) action(analytics)
    }

    /**
     * Default impl: switchable at runtime, defaults to enabled.
     */
    class DefaultOnboardingAnalyticsGate(
        override val analytics: OnboardingAnalytics,
    ) : OnboardingAnalyticsGate {
        /**
         * A var overriding the interface val, so the gate can be switched off at runtime.
         */
        override var isEnabled: Boolean = true
    }
}
