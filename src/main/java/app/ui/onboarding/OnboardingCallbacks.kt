/*
 * Declares the events an onboarding flow reports to its host, from step navigation to auth and
 * permission outcomes.
 */
package app.ui.onboarding

import com.lanvolio.app.ui.auth.AuthNavigation

/**
 * Callbacks for onboarding flow events.
 */
interface OnboardingCallbacks {
    fun onAuthEvent(authEvent: AuthNavigation)
    fun onFinish()
    fun onDismiss()
    fun onRetry()
    fun onPermissionsGranted()
    fun onBack()
    fun onNext()
    fun onSkip()
    fun onClose()
    fun onHelp()
}
