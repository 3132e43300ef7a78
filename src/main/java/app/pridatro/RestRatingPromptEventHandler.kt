/*
 * Lists the user actions the rest rating prompt responds to, with the chosen rating passed as an
 * Int.
 */
package app.pridatro

interface RestRatingPromptEventHandler {
    fun onDialogButtonClicked(rating: Int)
    fun onSkipClicked()
    fun onDismissRequested()
    fun onDontAskAgainClicked()
}
