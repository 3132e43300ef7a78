/*
 * Back and next callbacks for the profile information screen.
 */
package onboarding

interface UpdateProfileInfoEventHandler {
    fun onBackClicked()
    fun onNextClicked()
}
