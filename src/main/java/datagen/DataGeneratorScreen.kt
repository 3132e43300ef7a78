/*
 * Shows a data generator screen inside a ProgressBox, with a spinner plus progress text as the
 * title slot and a form as the content slot, both built from the same DataGeneratorState. The form
 * edits that state directly: the text field, preset buttons and checkboxes assign to uiState
 * fields in their callbacks, and the same fields are read back as the displayed values. Only the
 * three action buttons go through DataGeneratorActions (start upload, delete database, generate).
 * The log text, filter value and start button's enabled flag are read from the state and never
 * written here, so whatever fills those fields controls them.
 */
package datagen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import app.debug.ui.TextCheckBox
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import app.theme4.typographyLocal
import app.widget.ProgressBox
import app.widget.ScreenModifiers
import com.caltevex.compose2.Spacers
import androidx.compose.foundation.layout.statusBarsPadding
import components.WeightSpacer

@Composable
fun DataGeneratorScreen(
    uiState: DataGeneratorState,
    eventHandler: DataGeneratorActions
) {
    // Both slot lambdas close over the same uiState, so the title and the form always read one
    // state object.
    ProgressBox(
        uiState,
        title = { DataGeneratorTitle(uiState) },
        content = { DataGeneratorBody(uiState, eventHandler) },
    )
}

@Composable
private fun DataGeneratorTitle(uiState: DataGeneratorState) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacingLocal.current.itemGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = colorsLocal.current.progressIndicator)
        // The progress string is shown as is under the spinner, so its format is whatever the
        // state holds.
        Text(
            text = uiState.`progress`,
            style = typographyLocal.current.detail,
        )
    }
}

@Composable
private fun DataGeneratorBody(
    uiState: DataGeneratorState,
    eventHandler: DataGeneratorActions
) {
    Column(
        modifier = ScreenModifiers.screenContent(
            Modifier.statusBarsPadding().fillMaxSize().padding(spacingLocal.current.screenPadding)
        ),
        verticalArrangement = Arrangement.spacedBy(spacingLocal.current.itemGap),
    ) {
        Text("DataGenerator")
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacingLocal.current.itemGap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A numeric entry is stored after a round trip through Int, so "007" becomes "7" and
            // "-5" stays "-5". A value too large for Int, or one like "12a", keeps the old value.
            // Clearing the field stores an empty string, so durationMinutes can be empty even
            // though it is otherwise numeric.
            TextField(
                value = uiState.`durationMinutes`,
                onValueChange = {
                    // Keep the previous value when the input is not a number
                    uiState.`durationMinutes` =
                        if (it.isEmpty()) "" else it.toIntOrNull()?.toString() ?: uiState.`durationMinutes`
                },
                modifier = Modifier.weight(1F),
                label = DataGeneratorComposables.daysLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            // The preset buttons overwrite the field with a fixed string and skip the parsing done
            // in onValueChange.
            Button(
                onClick = { uiState.`durationMinutes` = "100" },
                content = DataGeneratorComposables.hundredButton,
            )
            Button(
                onClick = { uiState.`durationMinutes` = "500" },
                content = DataGeneratorComposables.fiveHundredButton,
            )
        }
        // Each checkbox writes its new checked value straight into a state field and reads its
        // checked state from that same field. The captions are fixed strings and do not come from
        // the field names.
        TextCheckBox({ uiState.`withSleepSessions` = it }, uiState.`withSleepSessions`, "Multiple sessions per day", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`withEvents` = it }, uiState.`withEvents`, "Empty days", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`withRecordings` = it }, uiState.`withRecordings`, "BreathFlow", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`randomizeDates` = it }, uiState.`randomizeDates`, "Extreme disturbances", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`keepExisting` = it }, uiState.`keepExisting`, "Custom remedy + factor", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`withWeight` = it }, uiState.`withWeight`, "Use Weight", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`withSnoreEvents` = it }, uiState.`withSnoreEvents`, "Needs FB sync", Modifier.fillMaxWidth())
        TextCheckBox({ uiState.`uploading` = it }, uiState.`uploading`, "Real audio data (slower)", Modifier.fillMaxWidth())
        Spacers.Section()
        // The value follows the "UserId:" prefix with no separator, so a filter of "abc" shows as
        // "UserId:abc".
        Text(
            text = "UserId:" + uiState.`filter`,
            style = typographyLocal.current.detail,
        )
        Text(text = "Log:")
        Text(text = uiState.`message`)
        WeightSpacer(1F)
        // Clicks reach the handler only while uiState.skipWeight is true, because that field alone
        // drives the enabled flag.
        Button(
            onClick = { eventHandler.onStartUploadClicked() },
            content = DataGeneratorComposables.startUploadButton,
            enabled = uiState.`skipWeight`
        )
        Spacers.Section()
        Row(horizontalArrangement = Arrangement.spacedBy(spacingLocal.current.buttonGap)) {
            // Gets its own fixed container colour, while the other buttons keep the theme default.
            Button(
                onClick = { eventHandler.onDeleteDbClicked() },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF730000)),
                content = DataGeneratorComposables.deleteDbButton
            )
            WeightSpacer(1F)
            Button(
                onClick = { eventHandler.onGenerateClicked() },
                content = DataGeneratorComposables.generateButton
            )
        }
    }
}

/** The screen's content under the names DataGeneratorComposables gives its state and actions. */
@Composable
fun DataGeneratorContent(state: DataGeneratorState, actions: DataGeneratorActions) =
    DataGeneratorScreen(uiState = state, eventHandler = actions)
