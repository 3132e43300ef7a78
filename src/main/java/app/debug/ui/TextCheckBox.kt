/*
 * A Compose row that pairs a Material checkbox with a text label, so a tap anywhere on the row
 * toggles the value. The caller owns the state: the row and the checkbox both report the new value
 * through onCheckedChange, and the row shows whatever checked is passed in.
 */
package app.debug.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.caltevex.compose2.spacerWidth

@Composable
fun TextCheckBox(
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    // The clickable lambda may outlive one composition, so it reads the latest checked value
    // through this holder rather than the value it captured first.
    val checkedState = rememberUpdatedState(newValue = checked)

    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .clickable { onCheckedChange(!checkedState.isChecked()) }
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkedState.isChecked(),
            onCheckedChange = onCheckedChange,
        )
        4.dp.spacerWidth()
        Text(text)
    }
}

private fun androidx.compose.runtime.State<Boolean>.isChecked(): Boolean = value
