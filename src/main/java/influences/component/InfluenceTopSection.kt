/*
 * Lays out influence entries in a horizontally scrolling row, wrapping each model in an entry and
 * putting the optional add entry last. The public composable builds that entry list and reads the
 * available width from BoxWithConstraints. The row function turns the width into a count of slots,
 * decides whether the entries overflow and picks the gap between columns. The LazyListScope
 * extension then emits either one cell per entry or two-cell columns, and each cell chooses the
 * item or add composable by entry type.
 */
package influences.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import compose.ext.horizontalPadding
import kotlin.ranges.coerceAtLeast

/**
 * Horizontal row of [InfluenceTopSectionUiState] items, optionally followed by an "add" entry
 * built from `addModel`. When all entries fit into the available width they form a single
 * row whose gaps widen so that a full row spans the width; when they do not, they are split
 * into two rows of columns and the row scrolls horizontally.
 */
@Composable
public fun InfluenceTopSection(
    onItemClick: (InfluenceTopSectionUiState) -> Unit,
    items: List<InfluenceTopSectionUiState>,
    modifier: Modifier = Modifier,
    addModel: InfluenceTopSectionUiState? = null,
    onAddClick: () -> Unit = ::noOp,
    contentPadding: PaddingValues =
        PaddingValues(horizontal = AppTheme.dimens.contentPadding.dp),
) {
    // Keyed on items and addModel, so the list is rebuilt only when either of them changes; the
    // add entry is always appended after every item.
    val entries =
        remember(items, addModel) {
            buildList {
                for (item in items) add(InfluenceRowEntry.Item(item))
                addModel?.let { add(InfluenceRowEntry.Add(it)) }
            }
        }
    val spacing = ItemDefaults.gridItemSpacing
    // maxWidth from this scope drives the layout choice, and animateContentSize animates the size
    // change when the layout switches between one and two rows.
    BoxWithConstraints(
        modifier = modifier.animateContentSize(),
    ) {
        InfluenceTopSectionRow(
            entries = entries,
            spacing = spacing,
            contentPadding = contentPadding,
            onItemClick = onItemClick,
            onAddClick = onAddClick,
            maxWidth = maxWidth,
            itemCount = entries.size,
        )
    }
}

@Composable
private fun InfluenceTopSectionRow(
    entries: List<InfluenceRowEntry>,
    spacing: Dp,
    contentPadding: PaddingValues,
    onItemClick: (InfluenceTopSectionUiState) -> Unit,
    onAddClick: () -> Unit,
    maxWidth: Dp,
    itemCount: Int,
) {
    val availableWidth = maxWidth - contentPadding.horizontalPadding()
    // n slots fit when n*itemWidth + (n-1)*spacing <= availableWidth, so n = floor((available +
    // spacing) / (itemWidth + spacing)); e.g. available 340, width 100, spacing 20 gives 360/120 =
    // 3, and coerceAtLeast keeps one slot on very narrow widths.
    val visibleCount =
        (
            (availableWidth + spacing) / (ItemDefaults.itemWidth + spacing)
        ).toInt()
            .coerceAtLeast(1)
    val isOverflowing = itemCount > visibleCount
    // With 7 entries and 3 slots this gives max(3, 4) = 4 columns; with 5 entries it gives max(3,
    // 3) = 3, so the top row never has fewer columns than fit on screen.
    val effectiveCount =
        if (isOverflowing) {
            // Number of two-entry columns when the entries are split into two rows.
            maxOf(visibleCount, (itemCount + 1) / 2)
        } else {
            itemCount
        }
    // The leftover width is shared across visibleCount - 1 gaps and never drops below spacing,
    // e.g. available 360, width 100, 3 slots gives (360 - 300) / 2 = 30; with one slot, or when
    // there are more columns than slots, the plain spacing is used.
    val columnWidth =
        if (effectiveCount <= visibleCount && visibleCount - 1 > 0) {
            val effectiveGaps = visibleCount - 1
            ((availableWidth - ItemDefaults.itemWidth * visibleCount) / effectiveGaps)
                .coerceAtLeast(spacing)
        } else {
            spacing
        }

    LazyRow(
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(columnWidth),
    ) {
        influenceTopSectionItems(
            entries = entries,
            isOverflowing = isOverflowing,
            effectiveCount = effectiveCount,
            onItemClick = onItemClick,
            onAddClick = onAddClick,
        )
    }
}

private fun LazyListScope.influenceTopSectionItems(
    entries: List<InfluenceRowEntry>,
    isOverflowing: Boolean,
    effectiveCount: Int,
    onItemClick: (InfluenceTopSectionUiState) -> Unit,
    onAddClick: () -> Unit,
) {
    if (isOverflowing) {
        // Each column holds an entry and, below it, the entry effectiveCount positions later.
        items(
            count = effectiveCount,
            key = { index -> entries[index].key },
        ) { index ->
            val entry = entries[index]
            // With 7 entries and 4 columns, column 3 pairs entries[3] with entries[7], which does
            // not exist, so that column holds a single cell.
            val secondEntry = entries.getOrNull(effectiveCount + index)
            Column(
                verticalArrangement = Arrangement.spacedBy(ItemDefaults.gridItemSpacing),
                modifier = Modifier.animateItem(),
            ) {
                InfluenceEntryCell(
                    entry = entry,
                    onItemClick = onItemClick,
                    onAddClick = onAddClick,
                )
                if (secondEntry != null) {
                    InfluenceEntryCell(
                        entry = secondEntry,
                        onItemClick = onItemClick,
                        onAddClick = onAddClick,
                    )
                }
            }
        }
    } else {
        // Keys come from each entry, so animateItem can animate entries that move or change
        // between recompositions.
        items(
            count = entries.size,
            key = { index -> entries[index].key },
        ) { index ->
            InfluenceEntryCell(
                entry = entries[index],
                onItemClick = onItemClick,
                onAddClick = onAddClick,
                modifier = Modifier.animateItem(),
            )
        }
    }
}

@Composable
private fun InfluenceEntryCell(
    entry: InfluenceRowEntry,
    onItemClick: (InfluenceTopSectionUiState) -> Unit,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An item cell passes a subtitle only when the description is non-blank, and null otherwise;
    // an add cell uses only the model's text and calls onAddClick.
    when (entry) {
        is InfluenceRowEntry.Item ->
            InfluenceItem(
                onClick = { onItemClick(entry.model) },
                icon = entry.model.icon,
                title = entry.model.text.resolve(),
                modifier = modifier,
                subtitle = entry.model.description.takeUnless { it.isNullOrBlank() },
                state = entry.model.state,
            )
        is InfluenceRowEntry.Add ->
            InfluenceAddItem(
                onClick = onAddClick,
                title = entry.model.text.resolve(),
                modifier = modifier,
            )
    }
}

/**
 * Default for onAddClick, so callers that pass no addModel do not need to supply a handler.
 */
private fun noOp() = Unit
