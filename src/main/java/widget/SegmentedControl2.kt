/*
 * Draws a row of tappable segments with one marked as selected, and animates each segment's size
 * and position when the selection moves. The generic SegmentedControl takes an item count and a
 * content slot for each index. SegmentedControlWithItems feeds it a list of icon-text items, and
 * the string overload wraps its labels as icon-less items. Each item's content ends in
 * IconTextLabel, which decides what to show from the icon and the selection state. A click only
 * reports its index, so the caller must pass the new selectedIndex back before the highlight
 * moves.
 */
package widget

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LookaheadScope
import com.caltevex.compose2.Text
import bm.Destination
import bm.Destination.NoDestination
import calendar.label.IconTextItem
import androidx.compose.foundation.clickable
import app.text.ref.TextRef

/**
 * Lays out segments for indexes 0 until itemCount. A selectedIndex outside that range, such as -1,
 * leaves every segment unselected.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SegmentedControl(
    onItemClick: (Int) -> Unit,
    itemCount: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    style: SegmentedControlStyle = remember { SegmentedControlStyle() },
    itemContent: @Composable (index: Int, isSelected: Boolean) -> Unit
) {
    Box(modifier = modifier) {
        // The lookahead scope gives animateBounds a target layout to animate toward when weights
        // or borders change.
        LookaheadScope {
            Row(
                horizontalArrangement = Arrangement.spacedBy(style.itemsSpacing),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.height(IntrinsicSize.Max),
            ) {
                repeat(itemCount) { index ->
                    val isSelected = index == selectedIndex
                    val modifier =
                        Modifier
                            .animateBounds(this@LookaheadScope)
                            .clip(style.itemShape)
                            .let {
                                // The selected segment gets a border, then padding equal to the
                                // border width, so its background is painted inside the border
                                // rather than over it. With a 2 dp border, the fill starts 2 dp
                                // in.
                                if (isSelected) {
                                    it
                                        .border(style.selectedBorder, style.itemShape)
                                        .let { composed ->
                                            if (style.isFillWidthOnSelected) {
                                                // In fill mode only the selected segment takes
                                                // weight, so it stretches over the leftover width
                                                // while the others keep their own size.
                                                composed.weight(1f)
                                            } else {
                                                composed
                                            }
                                        }
                                        .padding(style.selectedBorder.width)
                                        .background(style.selectedBackground, style.itemShape)
                                } else it
                            }
                            .let {
                                // Without fill mode every segment gets weight 1, so with 3 items
                                // each takes a third of the row minus spacing. In fill mode the
                                // selected segment is already weighted, so it is not weighted
                                // again here.
                                if (style.isFillWidthOnSelected) {
                                    it
                                } else {
                                    it.weight(1f)
                                }
                            }
                    // Clickable comes after clip in the chain, so its press indication is clipped
                    // to itemShape.
                    Box(
                        modifier = modifier.clickable { onItemClick(index) },
                        contentAlignment = Alignment.Center,
                    ) {
                        itemContent(index, isSelected)
                    }
                }
            }
        }
    }
}

/**
 * A control of text segments: [items] in a row, [selectedIndex] highlighted, [onSelected] told of a click. Each
 * segment shows its word, so each takes an equal share of the row (none fills it on selection).
 */
@Composable
fun SegmentedControl(
    onSelected: (Int) -> Unit,
    items: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    colors: SegmentedControlDefaults = SegmentedControlDefaults.colors(),
) = SegmentedControlWithItems(
    onItemClick = onSelected,
    items = items.map { label ->
        object : IconTextItem {
            // NoDestination marks the item as icon-less, which makes IconTextLabel always show its
            // label.
            override val icon: Destination = NoDestination
            override val text: TextRef = TextRef.String(label)
        }
    },
    selectedIndex = selectedIndex,
    modifier = modifier,
    style = colors.copy(fillWidthOnSelected = false),
)

/**
 * Adapts a list of icon-text items to the generic control. The default content reads items[index]
 * and style, and index always stays below items.size because itemCount is that size.
 */
@Composable
fun SegmentedControlWithItems(
    onItemClick: (Int) -> Unit,
    items: List<IconTextItem>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    style: SegmentedControlStyle = remember { SegmentedControlStyle() },
    itemContent: @Composable (index: Int, isSelected: Boolean) -> Unit = { index, isSelected ->
        SegmentedControlItem(items[index], isSelected, style)
    }
) {
    SegmentedControl(
        itemCount = items.size,
        onItemClick = onItemClick,
        selectedIndex = selectedIndex,
        modifier = modifier,
        style = style,
        itemContent = itemContent
    )
}

@Composable
fun SegmentedControlItem(iconText: IconTextItem, isSelected: Boolean, style: SegmentedControlStyle) {
    IconTextLabel(iconText.icon, iconText.text, isSelected, style)
}

/**
 * Fills the segment's width and keeps the padded box at least itemMinSize in each direction, with
 * icon and label centred.
 */
@Composable
fun IconTextLabel(icon: Destination, text: TextRef, isSelected: Boolean, style: SegmentedControlStyle) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(style.itemsSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(
                minWidth = style.itemMinSize,
                minHeight = style.itemMinSize
            )
            .padding(style.itemPadding)
    ) {
        if (icon != NoDestination) {
            Icon(imageVector = icon.resolveIcon(), contentDescription = null)
        }
        // The label is shown for the selected item, or always when there is no icon
        if (isSelected || icon == NoDestination) {
            // The text style falls back in order: selectedTextStyle when selected, then textStyle,
            // then the ambient LocalTextStyle. A selected item with no selectedTextStyle uses
            // textStyle.
            Text(
                text = text.resolveComposable(),
                maxLines = 1,
                style = (if (isSelected) style.selectedTextStyle else null)
                    ?: style.textStyle
                    ?: LocalTextStyle.current,
            )
        }
    }
}
