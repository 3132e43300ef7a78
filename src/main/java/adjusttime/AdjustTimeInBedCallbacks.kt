/*
 * Callbacks the dialog calls to dismiss, to confirm, and to pass new start and end times as plain
 * integers.
 */
package adjusttime

interface AdjustTimeInBedCallbacks {
    fun dismiss()

    fun onConfirmClicked()

    fun updateTimes(start: Int, endTime: Int)
}
