package dialogs

/** The callbacks of a [ConfirmationDialog]. */
interface ConfirmationCallbacks {
    /** Runs when the user confirms. */
    fun interface OnConfirmed {
        fun onConfirmed()
    }
}
