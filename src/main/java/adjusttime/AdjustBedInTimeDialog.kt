/*
 * Shows a dialog for adjusting the start and end of a time-in-bed period. AdjustTimeInBedDialog
 * gets an AdjustTimeInBedViewModel from Koin and iterates its events, turning them into calls to
 * the caller's dismiss and confirm lambdas. AdjustTimeDialogContent draws the view model's state
 * and sends every user action back through the AdjustTimeInBedCallbacks interface. Picker changes
 * reach the view model through updateTimes. The OK button goes through onConfirmClicked, so the
 * caller learns of a confirmed result only through a TimeChanged event. The result message and
 * whether OK is enabled both come from state.selectedChoice.
 */
package adjusttime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.usecase.AdjustTimeInBedUseCase.AdjustResult
import app.widget.showTimePicker
import app.sessiondetail.model.AdjustTimeInBedInput
import widget.rememberTimePickerConfig
import time.Time
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.viewmodel.rememberComposeViewModelStoreOwner
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme4.LocalColors
import app.theme4.LocalSpacing
import app.theme4.LocalTypography
import app.resources4.R

@Composable
fun AdjustTimeInBedDialog(
    onConfirm: (Time, Time) -> Unit,
    onDismissRequest: () -> Unit,
    config: AdjustTimeInBedInput,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the long-running effect below call whichever lambdas the latest
    // recomposition passed in, without restarting the event loop when the caller supplies new
    // instances.
    val currentOnConfirm by rememberUpdatedState(newValue = onConfirm)
    val currentOnDismiss by rememberUpdatedState(newValue = onDismissRequest)

    // The view model is resolved against a store owner remembered in this composition. config
    // reaches it only as a Koin parameter when the instance is created, so a later config for an
    // existing instance is not applied.
    val owner = rememberComposeViewModelStoreOwner()
    val viewModel = koinViewModel<AdjustTimeInBedViewModel>(
        viewModelStoreOwner = owner,
        parameters = { parametersOf(config) },
    )

    // The effect is keyed on the view model instance, so the loop restarts only if a different
    // instance is returned. It suspends between events and stops when the dialog leaves
    // composition.
    LaunchedEffect(viewModel) {
        for (action in viewModel.events) {
            when (action) {
                // Dismiss and TimeChanged are the two event kinds handled here. TimeChanged hands
                // its start and end straight to onConfirm.
                AdjustTimeInBedAction.Dismiss -> currentOnDismiss()
                is AdjustTimeInBedAction.TimeChanged ->
                    currentOnConfirm(action.start, action.end)
            }
        }
    }

    // The view model itself is passed as the callbacks, so every button and picker action goes
    // back to it rather than to the caller's lambdas.
    AdjustTimeDialogContent(
        state = viewModel.state,
        callbacks = viewModel,
        modifier = modifier,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AdjustTimeDialogContent(
    state: AdjustTimeInBedState,
    callbacks: AdjustTimeInBedCallbacks,
    modifier: Modifier = Modifier,
) {
    val dialogDefaults = AdjustTimeInBedDialogDefaults

    // A back press or an outside tap goes to callbacks.dismiss, the same path as the Cancel
    // button, so the caller is told only through a Dismiss event.
    BasicAlertDialog(
        onDismissRequest = callbacks::dismiss,
        modifier = modifier,
    ) {
        // Pushes the picked start and end times to the callbacks whenever either one changes.
        LaunchedEffect(Unit) {
            // combine emits nothing until both flows have produced a value. After that, a change
            // to either picker calls updateTimes with the latest pair, and snapshotFlow skips
            // values equal to the previous one.
            combine(
                snapshotFlow { state.startTimeState.getTime() },
                snapshotFlow { state.endTimeState.getTime() },
            ) { start, end -> callbacks.updateTimes(start, end) }
                .launchIn(this)
        }
        Surface(
            color = LocalColors.current.background,
            shape = RoundedCornerShape(LocalSpacing.current.dialogCornerRadius),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.large),
                modifier = Modifier.padding(LocalSpacing.current.dialogPadding),
            ) {
                // The icon is pinned to the start of the Box, and the title fills the full width
                // underneath it.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_time_in_bed),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dialogDefaults.iconSize)
                            .align(Alignment.CenterStart),
                    )
                    // The horizontal padding of iconSize plus medium spacing is applied on both
                    // sides. This keeps the centred title clear of the icon and still centred
                    // across the dialog.
                    Text(
                        text = stringResource(R.string.time_in_bed_long),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dialogDefaults.iconSize + LocalSpacing.current.medium),
                        textAlign = TextAlign.Center,
                        style = LocalTypography.current.uiNormalRegular,
                    )
                }
                Text(
                    text = stringResource(R.string.adjust_time_dialog),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.medium),
                    modifier = Modifier
                        .height(dialogDefaults.pickerHeight)
                        .fillMaxWidth(),
                ) {
                    // One picker config is remembered and shared, so both pickers use the same
                    // text style.
                    val pickerConfig = rememberTimePickerConfig(textStyle = LocalTypography.current.pickerText)
                    // Both pickers fill the row's fixed pickerHeight and get equal weight, so each
                    // takes half the width minus the medium gap.
                    showTimePicker(
                        state = state.startTimeState,
                        modifier = Modifier.fillMaxHeight().weight(1f),
                        config = pickerConfig,
                    )
                    showTimePicker(
                        state = state.endTimeState,
                        modifier = Modifier.fillMaxHeight().weight(1f),
                        config = pickerConfig,
                    )
                }
                val selected = state.selectedChoice
                // NoChange shows a fixed string and Valid shows its duration text, both in the
                // normal content colour. Error shows its own text in the theme's error colour.
                val (message, highlight) = when (selected) {
                    AdjustResult.NoChange ->
                        stringResource(R.string.adjust_time_no_change) to LocalContentColor.current

                    is AdjustResult.Error ->
                        selected.text to LocalColors.current.error

                    is AdjustResult.Valid ->
                        selected.duration to LocalContentColor.current
                }
                // The minimum height keeps space reserved when the message is short, and the text
                // is aligned to the bottom of that space.
                Text(
                    text = message,
                    modifier = Modifier
                        .defaultMinSize(minHeight = dialogDefaults.messageMinHeight)
                        .wrapContentHeight(Alignment.Bottom)
                        .fillMaxWidth(),
                    color = highlight,
                    textAlign = TextAlign.Center,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.large),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    TextButton(
                        onClick = callbacks::dismiss,
                        modifier = Modifier.weight(1f),
                        shape = CircleShape,
                    ) {
                        Text(text = stringResource(R.string.dialog_cancel))
                    }
                    // OK is disabled only for Error. NoChange and Valid both allow confirming, and
                    // what a confirm then emits is decided by onConfirmClicked.
                    TextButton(
                        onClick = callbacks::onConfirmClicked,
                        modifier = Modifier.weight(1f),
                        enabled = state.selectedChoice !is AdjustResult.Error,
                        shape = CircleShape,
                    ) {
                        Text(text = stringResource(R.string.ok))
                    }
                }
            }
        }
    }
}
