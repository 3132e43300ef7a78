package input

import androidx.compose.runtime.Composable
import app.widget.MeasureTextInput
import com.lanvolio.app.widget.MeasureSystem

/**
 * One or two number fields (the second one for inches) with the unit switch below, as
 * MeasureTextInput draws them; errorText shows above the fields.
 */
@Composable
fun MeasureInput(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    onMeasureSystemChanged: (MeasureSystem) -> Unit,
    measureSystem: MeasureSystem,
    secondValue: String? = null,
    secondLabel: String? = null,
    onSecondValueChange: (String) -> Unit = {},
    errorText: String = "",
    isError: Boolean = false,
    isSecondError: Boolean = false,
) = MeasureTextInput(
    value1 = value,
    hint1 = label,
    onValueChange1 = onValueChange,
    onMeasureChange = onMeasureSystemChanged,
    system = measureSystem,
    value2 = secondValue,
    hint2 = secondLabel,
    onValueChange2 = onSecondValueChange,
    hint3 = errorText,
    enabled1 = isError,
    enabled2 = isSecondError,
)
