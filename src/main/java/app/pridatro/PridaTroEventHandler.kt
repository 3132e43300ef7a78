package app.pridatro

/**
 * Callbacks of the rating dialog; the view model closes it after each one.
 */
interface PridaTroEventHandler {
    fun onDialogButtonClicked(rating: Int)
    fun onSkipClicked()
    fun onDismissRequested()
    fun onDontAskAgainClicked()
}
