package app.component.segmentedcontrol

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import widget.RadioSwitch
import widget.rememberRadioSwitchState
import widget.rememberRadioSwitchStyle

@Composable
fun AppSegmentedControl(
    onSelectionChange: (Int) -> Unit,
    count: Int,
    initialIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    defaults: AppSegmentedControlDefaults = AppSegmentedControlDefaults.defaults(),
    itemContent: @Composable (Int, Boolean) -> Unit
) {
    // The count lambdas always read the latest item count
    val countState = rememberUpdatedState(count)
    // The same state is passed to RadioSwitch below, so isSelected in itemContent follows the
    // switch's live selectedIndex, not initialIndex.
    val scrollState = rememberRadioSwitchState(
        count = { countState.value },
        initialIndex = initialIndex,
    )
    // Background is applied before padding, so the track color also fills the trackContentPadding
    // area.
    RadioSwitch(
        onSelectionChange = onSelectionChange,
        count = { countState.value },
        initialIndex = initialIndex,
        modifier = modifier
            .background(defaults.trackColor, defaults.trackShape)
            .padding(defaults.trackContentPadding),
        enabled = enabled,
        state = scrollState,
        style = rememberRadioSwitchStyle(
            thumbShape = defaults.thumbShape,
            thumbColor = defaults.thumbColor,
            thumbBorder = defaults.thumbBorder,
            thumbPadding = Dp(0f)
        ),
        itemContent = { index -> itemContent(index, scrollState.selectedIndex == index) }
    )
}

@Composable
fun AppSegmentedControl(
    onSelectionChange: (Int) -> Unit,
    items: List<String>,
    initialIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    defaults: AppSegmentedControlDefaults = AppSegmentedControlDefaults.defaults()
) {
    // Count comes from items.size, which keeps every index passed to itemContent valid for
    // items[index].
    AppSegmentedControl(
        onSelectionChange = onSelectionChange,
        count = items.size,
        initialIndex = initialIndex,
        modifier = modifier,
        enabled = enabled,
        defaults = defaults,
        itemContent = { index, isSelected ->
            AppSegmentedControlItem(
                text = items[index],
                isSelected = isSelected,
                defaults = defaults
            )
        }
    )
}

/**
 * fillMaxWidth with wrapContentSize centers the text inside a full-width cell of at least
 * itemMinHeight. Long text is cut to maxLines with an ellipsis.
 */
@Composable
fun AppSegmentedControlItem(
    text: String,
    isSelected: Boolean,
    defaults: AppSegmentedControlDefaults,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // Keying on both text and selection makes either change cross-fade. The lambda's own pair is
    // used, not the outer parameters, so outgoing content keeps its old style while fading.
    AnimatedContent(
        targetState = text to isSelected,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        modifier = modifier
    ) { (targetText, selected) ->
        Text(
            text = targetText,
            style = defaults.textStyleFor(selected),
            color = defaults.contentColorFor(selected),
            modifier = Modifier
                .defaultMinSize(minHeight = defaults.itemMinHeight)
                .fillMaxWidth()
                .padding(defaults.itemContentPadding)
                .wrapContentSize(Alignment.Center),
            textAlign = TextAlign.Center,
            overflow = overflow,
            maxLines = maxLines,
        )
    }
}
