/*
 * Drives the adjust-time-in-bed dialog. Picker changes arrive through updateTimes, which asks the
 * use case to validate the pair against the original input and stores the result in state. On
 * confirm, a Valid result is written for the session on the IO dispatcher and then a Dismiss event
 * is sent. Any other result dismisses at once without writing. Events go out through a channel
 * created for AdjustTimeInBedAction.
 */
package adjusttime

import androidx.lifecycle.ViewModel
import com.lanvolio.app.usecase.AdjustTimeInBedUseCase
import com.lanvolio.app.usecase.AdjustTimeInBedUseCase.AdjustResult
import app.events.EventChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sessiondetail.model.AdjustTimeInBedInput
import time.Time
import app.util2.SuspendableUserActions

class AdjustTimeInBedViewModel(
    private val adjustTimeInBedInputData: AdjustTimeInBedInput,
    private val adjustTimeInBedUseCase: AdjustTimeInBedUseCase,
) : ViewModel(),
    AdjustTimeInBedCallbacks {
    private val launcher = SuspendableUserActions()

    /**
     * Hands the receiver ViewModel, key and action to the launcher's tryStart and returns its
     * Boolean.
     */
    fun ViewModel.launchWithKey(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = launcher.tryStart(this, key, action)

    /**
     * Both pickers start from the input's startMinutes and endMinutes.
     */
    val state = AdjustTimeInBedState(adjustTimeInBedInputData.startMinutes, adjustTimeInBedInputData.endMinutes)

    val events = EventChannels.create<AdjustTimeInBedAction>()

    override fun dismiss() {
        events.send(AdjustTimeInBedAction.Dismiss)
    }

    override fun onConfirmClicked() {
        val v = state.selectedChoice
        if (v is AdjustResult.Valid) {
            // Every confirm uses the same key, so all repeated taps reach tryStart as one keyed
            // action.
            launchWithKey(key = "onConfirmClicked") {
                withContext(Dispatchers.IO) {
                    adjustTimeInBedUseCase.update(adjustTimeInBedInputData.sessionId, v)
                }
                // Runs only after the update returns, back outside the IO context, so the dialog
                // closes once the write is done.
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun updateTimes(start: Int, endTime: Int) {
        // Each call wraps both integers in Time and replaces any earlier choice with the new
        // result.
        state.selectedChoice =
            adjustTimeInBedUseCase.validateUpdate(
                Time(start) to
                    Time(
                        endTime,
                    ),
                adjustTimeInBedInputData,
            )
    }
}
