/*
 * Keeps composable lambdas in an object so each is created once and passed by the same reference.
 * The slot lambdas all call bodies that emit nothing. The preview panel stacks two
 * TimePickerTemplate instances, each with its own slot lambda and state.
 */
package widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import time.timeOf

/**
 * Composable lambdas for [TimePickerTemplate], held in an object so each keeps a stable identity.
 */
internal object TimePickerTemplateSingletons {
  /**
   * The three placeholder slots and both picker slots end in empty bodies, so the templates get no
   * extra slot content.
   */
  val placeholderSlot: @Composable TimePickerScope.() -> Unit = { emptySlotBody() }
  val placeholderSlotSecond: @Composable TimePickerScope.() -> Unit = { emptySlotSecond() }
  val placeholderSlotThird: @Composable TimePickerScope.() -> Unit = { emptySlotThird() }
  val pickerSlot: @Composable TimePickerScope.() -> Unit = { pickerSlotBody() }
  val pickerSlotSecond: @Composable TimePickerScope.() -> Unit = { pickerSlotBodySecond() }
  val previewPanel: @Composable () -> Unit = { previewPanelBody() }
}

@Composable
private fun TimePickerScope.emptySlotBody() {}

@Composable
private fun TimePickerScope.emptySlotSecond() {}

@Composable
private fun TimePickerScope.emptySlotThird() {}

@Composable
private fun TimePickerScope.pickerSlotBody() {}

@Composable
private fun TimePickerScope.pickerSlotBodySecond() {}

@Composable
private fun pickerPair(state1: TimePickerState, state2: TimePickerState) {
  Column {
    // Each template gets a fixed 300.dp height and takes its colour from the theme's primary
    // colour.
    TimePickerTemplate(
      TimePickerTemplateSingletons.pickerSlot,
      state1,
      Modifier.height(300.dp),
      config =
        TimePickerConfig.rememberTimePickerConfig(
          colors =
            MaterialTheme.colorScheme.primary,
        ),
    )
    TimePickerTemplate(
      TimePickerTemplateSingletons.pickerSlotSecond,
      state2,
      Modifier.height(300.dp),
      config =
        TimePickerConfig.rememberTimePickerConfig(
          colors =
            MaterialTheme.colorScheme.primary,
        ),
    )
  }
}

@Composable
private fun previewPanelBody() {
  // Only the first state passes Mode.Custom(); the second keeps the constructor's default mode, so
  // the pair can be compared side by side.
  val state1 =
    TimePickerState(timeOf(1245), mode = TimePickerState.Mode.Custom())
  val state2 = TimePickerState(timeOf(1245))
  Surface(
    modifier =
      Modifier.fillMaxWidth(),
  ) {
    pickerPair(state1, state2)
  }
}
