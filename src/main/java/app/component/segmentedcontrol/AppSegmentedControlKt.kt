/*
 * Wraps the widget library's SegmentedControl in an app-styled segmented selector whose colours,
 * shapes, padding and text styles come from one AppSegmentedControlDefaults. The
 * count-and-itemContent overload holds the selection state and builds the widget. The string-list
 * overload supplies text items through AppSegmentedControlItem, and the selectedIndex/colors
 * overload forwards to the string-list overload with controlled set to true. Each item crossfades
 * when its text or selected state changes.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import widget.SegmentedControl
import widget.SegmentedControlStyle

/**
 * Clicks made while enabled is false are dropped: nothing is selected and onSelectionChange is not
 * called. A null thumbBorder becomes a zero-width transparent stroke, and items are laid out with
 * no spacing between them.
 */
@Composable
fun AppSegmentedControl(
    onSelectionChange: (Int) -> Unit,
    count: Int,
    initialIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    defaults: AppSegmentedControlDefaults = AppSegmentedControlDefaults.neutral(),
    controlled: Boolean = false,
    itemContent: @Composable (Int, Boolean) -> Unit
) {
    // The control keeps its own selection from initialIndex on; a click selects and reports.
    // When controlled, a click only reports: the caller's next initialIndex is what is shown.
    var selectedIndex by remember(initialIndex) { mutableIntStateOf(initialIndex) }
    // Background is applied before padding, so the track color also fills the trackContentPadding
    // area; the selected item sits on the thumb's colour, shape and border.
    SegmentedControl(
        onItemClick = { index ->
            if (enabled) {
                // Because selectedIndex is remembered under initialIndex, a caller that keeps
                // passing 0 after a click on 2 still sees 2. Passing a new value such as 1 resets
                // the shown selection to 1.
                if (!controlled) selectedIndex = index
                // Reports every enabled click, including one on the index that is already
                // selected, since nothing here filters repeats.
                onSelectionChange(index)
            }
        },
        itemCount = count,
        selectedIndex = selectedIndex,
        modifier = modifier
            .background(defaults.trackColor, defaults.trackShape)
            .padding(defaults.trackContentPadding),
        style = SegmentedControlStyle(
            itemsSpacing = 0.dp,
            selectedBackground = defaults.thumbColor,
            selectedBorder = defaults.thumbBorder ?: BorderStroke(0.dp, Color.Transparent),
            itemShape = defaults.thumbShape,
            fillWidthOnSelected = false,
        ),
        itemContent = itemContent,
    )
}

/** The same control under the names some screens pass: [selectedIndex] and [colors]. */
@Composable
fun AppSegmentedControl(
    onSelected: (Int) -> Unit,
    items: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    colors: AppSegmentedControlDefaults = AppSegmentedControlDefaults.neutral(),
) = AppSegmentedControl(
    onSelectionChange = onSelected,
    items = items,
    initialIndex = selectedIndex,
    modifier = modifier,
    defaults = colors,
    controlled = true,
)

/**
 * Labels are read from items by the index the widget hands to itemContent, and items.size is
 * passed as count, so the labels and the item count come from the same list.
 */
@Composable
fun AppSegmentedControl(
    onSelectionChange: (Int) -> Unit,
    items: List<String>,
    initialIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    defaults: AppSegmentedControlDefaults = AppSegmentedControlDefaults.neutral(),
    controlled: Boolean = false,
) {
    // The same defaults styles the track and thumb and also each item's text, which keeps the
    // container and its labels consistent.
    AppSegmentedControl(
        onSelectionChange = onSelectionChange,
        count = items.size,
        initialIndex = initialIndex,
        modifier = modifier,
        enabled = enabled,
        defaults = defaults,
        controlled = controlled,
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
 * The minimum height is applied outermost, so itemContentPadding falls inside it. wrapContentSize
 * then centres the text both ways within the full-width cell.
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
    // Keying on the text and selection pair crossfades the label when either one changes. A
    // selection switch therefore fades between the selected and unselected style and colour
    // instead of swapping at once.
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
