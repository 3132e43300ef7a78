package widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified
import kotlinx.collections.immutable.toImmutableList
import time.Time

/** What a time picker's wheels show: the style of their values, and whether the user may scroll them. */
class TimePickerConfig(val textStyle: TextStyle, val userScrollEnabled: Boolean = true)

@Composable
fun rememberTimePickerConfig(textStyle: TextStyle, userScrollEnabled: Boolean = true): TimePickerConfig =
    remember(textStyle, userScrollEnabled) { TimePickerConfig(textStyle, userScrollEnabled) }

/**
 * A time of day on scrolling wheels: hours, minutes and, in the 12-hour format, am/pm. [value] is
 * the time as hours * 100 + minutes (an unset time shows midnight); each scroll reports the new
 * [Time]. The wheels are [visibleItemsCount] values tall.
 */
@Composable
fun TimePickerTemplate(
    onValueChange: (Time) -> Unit,
    value: Int,
    modifier: Modifier = Modifier,
    config: TimePickerConfig = rememberTimePickerConfig(LocalTextStyle.current),
    is24hFormat: Boolean = true,
    visibleItemsCount: Int = 5,
    templateDefaults: TimePickerTemplateDefaults = TimePickerTemplateDefaults(),
) {
    val time = if (value == Time.UNSET.time) Time(0) else Time(value)
    // The wheels report through the latest time and callback, so a scroll of one wheel keeps the other's value.
    val current by rememberUpdatedState(time)
    val report by rememberUpdatedState(onValueChange)
    val hours = remember(is24hFormat) {
        (if (is24hFormat) (0..23).map { it.toString().padStart(2, '0') } else (1..12).map { it.toString() })
            .toImmutableList()
    }
    val minutes = remember { (0..59).map { it.toString().padStart(2, '0') }.toImmutableList() }
    val amPm = remember(templateDefaults) {
        listOf(templateDefaults.amPmLabels.am.text, templateDefaults.amPmLabels.pm.text).toImmutableList()
    }
    val itemSize = cellHeight(config.textStyle, templateDefaults.minCellHeight)
    val cell: @Composable (Int, String) -> Unit = { _, text ->
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().height(itemSize).wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = config.textStyle,
        )
    }
    val weights = templateDefaults.columnWeights
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(templateDefaults.spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ValuePicker(
            items = hours,
            modifier = Modifier.weight(weights.timePicker),
            selectedIndex = if (is24hFormat) time.getHours() else time.getHours12() - 1,
            initialOffset = visibleItemsCount,
            itemSize = itemSize,
            isEnabled = config.userScrollEnabled,
            onValueChange = { index ->
                // In the 12-hour format the wheel shows 1..12 and the am/pm wheel gives the half of the day.
                val hour = if (is24hFormat) index else (index + 1) % 12 + if (current.isPm()) 12 else 0
                report(Time(hour, current.getMinutes()))
            },
            itemContent = cell,
        )
        ValuePicker(
            items = minutes,
            modifier = Modifier.weight(weights.timePicker),
            selectedIndex = time.getMinutes(),
            initialOffset = visibleItemsCount,
            itemSize = itemSize,
            isEnabled = config.userScrollEnabled,
            onValueChange = { index -> report(Time(current.getHours(), index)) },
            itemContent = cell,
        )
        if (!is24hFormat) {
            ValuePicker(
                items = amPm,
                modifier = Modifier.weight(weights.amPmContainer),
                selectedIndex = if (time.isPm()) 1 else 0,
                initialOffset = visibleItemsCount,
                itemSize = itemSize,
                isEnabled = config.userScrollEnabled,
                onValueChange = { index -> report(Time(current.getHours() % 12 + 12 * index, current.getMinutes())) },
                itemContent = cell,
            )
        }
    }
}

/**
 * A row tall enough for one line of [style] (its line height, in sp or as a multiple (em) of its size, else 1.4 times
 * its size), and no less than [min].
 */
@Composable
private fun cellHeight(style: TextStyle, min: Dp): Dp = with(LocalDensity.current) {
    val line = when {
        style.lineHeight.isSp -> style.lineHeight
        style.lineHeight.isEm && style.fontSize.isSp -> style.fontSize * style.lineHeight.value
        style.fontSize.isSp -> style.fontSize * 1.4f
        else -> return maxOf(SegmentedControlTokens.itemSize, min)
    }
    maxOf(line.toDp(), min)
}
