/*
 * Actions for the adjust-time-in-bed flow: a new start and end pair, or dismissal.
 */
package adjusttime

import time.Time

sealed class AdjustTimeInBedAction {
    data class TimeChanged(val start: Time, val end: Time) : AdjustTimeInBedAction()

    data object Dismiss : AdjustTimeInBedAction()
}
