/*
 * Holds the dialog's observable UI state: one picker state per time, seeded from the constructor,
 * plus the latest validation result. The internal constructor keeps creation inside this module.
 */
package adjusttime

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.usecase.AdjustTimeInBedUseCase.AdjustResult
import time.Time
import widget.TimePickerState

class AdjustTimeInBedState
internal constructor(
    startTime: Time,
    endTime: Time,
) {
    val startTimeState = TimePickerState(startTime)
    val endTimeState = TimePickerState(endTime)

    // Starts as NoChange until updateTimes stores a validation result, and mutableStateOf lets
    // Compose see each replacement.
    var selectedChoice: AdjustResult by mutableStateOf<AdjustResult>(AdjustResult.NoChange)
}
