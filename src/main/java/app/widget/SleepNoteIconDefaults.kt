/*
 * Holds an icon size and builds a weight label from the formatted weight value, with a second line
 * holding the weight's description only when the weight came from a watch.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.listitems.WeightUiItem
import app.util.MathUtil

data object SleepNoteIconDefaults {
    val iconSize: Dp = 40.dp

    @Composable
    fun weightText(uiItem: WeightUiItem, wasWeightFromWatch: Boolean): String =
        buildString {
            append(MathUtil.formatDecimal(uiItem.weight.value))
            // StringResource needs composition, which is why weightText is @Composable.
            if (wasWeightFromWatch) {
                appendLine()
                append(stringResource(uiItem.weight.descriptionRes))
            }
        }

}
