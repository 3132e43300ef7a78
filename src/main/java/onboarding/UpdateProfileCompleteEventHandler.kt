/*
 * Callback the completion screen calls when its continue button is pressed.
 */
package onboarding

interface UpdateProfileCompleteEventHandler {
    fun onContinueClicked()
}
