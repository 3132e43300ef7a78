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
import widget.rememberTimePickerConfig

/**
 * Wrapper for the TimePicker component using TimePickerTemplate.
 */
@Composable
fun showTimePicker(
    state: TimePickerState,
    modifier: Modifier = Modifier,
    config: TimePickerConfig = rememberTimePickerConfig(textStyle = getTypographyLocal().current.timePicker)
) {
    val context = LocalContext.current

    // No keys, so the AM/PM labels are read from context only on first composition and kept after
    // that.
    val templateDefaults = remember {
        // Only the hour and minute wheels' weight is set here. The other columns use whatever
        // TimePickerTemplateDefaults supplies.
        val defaultTimePickerWeights =
            TimePickerTemplateDefaults.Weights(
                timePicker = 1f,
            )

        val amPmStrings =
            TimePickerTemplateDefaults.AmPmLabels(
                am = AnnotatedString(context.getString(StringRes.am)),
                pm = AnnotatedString(context.getString(
                    app.resources4.StringRes.pm))
            )
        
        TimePickerTemplateDefaults(
            amPmLabels = amPmStrings,
            columnWeights = defaultTimePickerWeights
        )
    }
    // The wheels show the state's time and write each scrolled time back into it.
    TimePickerTemplate(
        { state.setSelectedTime(it.time) },
        state.getTime(),
        modifier = modifier,
        templateDefaults = templateDefaults,
        config = config,
        is24hFormat = state.is24Hours(),
    )
}
