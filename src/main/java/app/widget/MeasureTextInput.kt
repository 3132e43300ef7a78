/*
 * Lays out a measurement entry block in Compose: a label, one or two number fields with unit text,
 * and a two-option segmented control for choosing metric or imperial. MeasureTextInput builds this
 * from AnswerNumberField and AnswerSegmentedButton. It holds no state of its own: the values and
 * the selected system come in as parameters, and every edit leaves through a callback. The caller
 * must store the new values and pass them back for the screen to change.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.lanvolio.app.ui.config.profile.picker.ProfileScreenPickerDefaults
import com.lanvolio.app.widget.MeasureSystem
import app.component.segmentedcontrol.AppSegmentedControl
import app.ui.views2.SegmentedRowDefaults
import app.ui.questionnaire.QuestionnaireDefaults
import app.theme4.AppTheme
import app.theme4.getColorsLocal
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal
import app.resources4.StringRes

@Composable
fun AnswerNumberField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Number keyboard type only changes which soft keyboard appears; it does not filter text, so
    // onValueChange can still receive any typed or pasted characters.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

    // The field is controlled: it shows only the value passed in, so text typed by the user
    // appears once the caller feeds it back through value.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.widthIn(min = QuestionnaireDefaults.ButtonWidth),
        suffix = trailingIcon,
        isError = enabled,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(getSpacingLocal().current.cornerRadius),
        colors = getColorsLocal().current.OutlineTextField
    )
}

@Composable
fun AnswerSegmentedButton(
    onSelect: (Int) -> Unit,
    selectedIndex: Int,
    items: List<String>,
    modifier: Modifier = Modifier
) {
    // Background and border both use CircleShape, so the fill and the outline follow the same pill
    // shape around the control.
    AppSegmentedControl(
        onSelect,
        items,
        selectedIndex,
        modifier
            .background(ProfileScreenPickerDefaults.SectionBackground, CircleShape)
            .border(getSpacingLocal().current.borderWidth, getColorsLocal().current.borderColor, CircleShape),
        colors = SegmentedRowDefaults.rememberSegmentedRowDefaults()
    )
}

@Composable
fun MeasureTextInput(
    value1: String,
    hint1: String,
    onValueChange1: (String) -> Unit,
    onMeasureChange: (MeasureSystem) -> Unit,
    modifier: Modifier = Modifier,
    system: MeasureSystem = MeasureSystem.Imperial,
    value2: String? = null,
    hint2: String? = null,
    onValueChange2: (String) -> Unit = {},
    hint3: String = "",
    enabled1: Boolean = false,
    enabled2: Boolean = false
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {

        // The label is composed even when hint3 is left as its empty default, so the titleSpacing
        // gap above the row is always present.
        Text(
            text = hint3,
            color = getColorsLocal().current.labelText,
            style = getTypographyLocal().current.body
        )

        Spacer(Modifier.height(getSpacingLocal().current.titleSpacing))

        // Both children get weight 1f inside a full-width row, so each takes half of the width
        // left after the fieldSpacing gap.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.spacedBy(getSpacingLocal().current.fieldSpacing)
        ) {
            AnswerNumberField(
                value1,
                onValueChange1,
                modifier = Modifier.weight(1f),
                enabled = enabled1,
                trailingIcon = { Text(text = hint1, style = getTypographyLocal().current.body) }
            )

            // Both value2 and hint2 must be non-null to show the second field. For example, value2
            // = "5" with hint2 = null gives a spacer instead, which keeps the first field at half
            // width.
            if (value2 == null || hint2 == null) {
                Spacer(modifier = Modifier.weight(1f))
            } else {
                AnswerNumberField(
                    value2,
                    onValueChange2,
                    modifier = Modifier.weight(1f),
                    enabled = enabled2,
                    trailingIcon = { Text(text = hint2, style = getTypographyLocal().current.body) }
                )
            }
        }

        Spacer(Modifier.height(getSpacingLocal().current.sectionSpacing))

        // Index 0 maps to Metric and any other index maps to Imperial, so tapping the second item
        // (i = 1) reports Imperial.
        AnswerSegmentedButton(
            { i -> onMeasureChange(if (i == 0) MeasureSystem.Metric else MeasureSystem.Imperial) },
            when (system) {
                MeasureSystem.Metric -> 0
                MeasureSystem.Imperial -> 1
            },
            listOf(
                stringResource(StringRes.metric),
                stringResource(StringRes.imperial)
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
