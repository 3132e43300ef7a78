package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.resources4.StringRes
import app.theme4.getTypographyLocal
import widget.TimePickerConfig
import widget.TimePickerState
import widget.TimePickerTemplate
import widget.TimePickerTemplateDefaults
import widget.timePickerConfig

/**
 * Wrapper for the TimePicker component using TimePickerTemplate.
 */
@Composable
fun showTimePicker(
    state: TimePickerState,
    modifier: Modifier = Modifier,
    config: TimePickerConfig = timePickerConfig(textStyle = getTypographyLocal().current.timePicker)
) {
    val context = LocalContext.current

    // No keys, so the AM/PM labels are read from context only on first composition and kept after
    // that.
    val templateDefaults = remember {
        // Only the minutes weight is set here. The other columns use whatever
        // TimePickerTemplateDefaults supplies.
        val defaultTimePickerWeights =
            TimePickerTemplateDefaults.ColumnWeights(
                minutesColumn = 1f,
            )

        val amPmStrings =
            TimePickerTemplateDefaults.AmPmLabels(
                amLabel = AnnotatedString(context.getString(StringRes.am)),
                pmLabel = AnnotatedString(context.getString(
                    app.resources4.StringRes.pm))
            )
        
        TimePickerTemplateDefaults(
            amPmStrings = amPmStrings,
            columnWeights = defaultTimePickerWeights
        )
    }
    // Passes an empty content slot, so the template draws only its own columns.
    TimePickerTemplate(
        TimePickerComposables.getTimePickerLambda(),
        state = state,
        modifier = modifier,
        templateDefaults = templateDefaults,
        config = config
    )
}
