package adjusttime

sealed class AdjustTimeInBedAction {
    class TimeChanged : AdjustTimeInBedAction() {
        val hour: Int
            get() = throw NullPointerException()
        val minute: Int
            get() = throw NullPointerException()
    }

    /**
     * Sent by the view model to close the dialog.
     */
    data object Dismiss : AdjustTimeInBedAction()
}
