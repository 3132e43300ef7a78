/*
 * Callbacks for the update-profile screen: load results, navigation buttons, lifecycle steps,
 * debug toggling, consent and settings events.
 */
package profile

import com.lanvolio.app.model.UserProfile
import troubleshooting.SettingsTarget

interface UpdateProfileListener {
    fun onLoaded()
    fun onLoadFailed()
    fun onBackPressed()
    fun onSaved()
    fun onSkipClicked()
    fun onViewCreated()
    fun onPageChanged()
    fun onDebugClicked()
    fun onRetryClicked()
    fun onFinishClicked()
    fun onPreviousClicked()
    fun onKeyboardDismissed()
    fun onContinueClicked()
    fun onNextClicked()
    fun setDebugEnabled(enabled: Boolean)
    fun onResumed()
    fun onDestroyed()
    fun onScreenShown()

    /**
     * Takes a function that maps the current UserProfile to a new one, rather than a finished
     * profile.
     */
    fun updateProfile(update: UserProfile.() -> UserProfile)
    fun onDismissed()
    fun onAgreed()
    fun handleEvent(event: SettingsTarget)
}
