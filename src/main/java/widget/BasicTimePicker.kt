/*
 * Draws a time picker as a row of vertical wheels: hours, then a colon wheel or an hour label,
 * then minutes, with a minute label after them in labelled formats. BasicTimePicker creates three
 * LazyListState objects once and hands the hour and minute ones to the TimePickerState. It then
 * scrolls them to the state's indexes each time a different state instance is passed in. The hour,
 * colon and minute wheels all go through ValuesColumn, which reports scrolled indexes back through
 * the onHoursScrolled and onMinutesScrolled callbacks and asks the state for each cell's text.
 * TimeCell is the shared leaf that draws one fixed-height, single-line text cell, which may be
 * scaled.
 */
package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import effects.LazyColumnScrollEffects
import kotlinx.coroutines.launch
import modifiers.fadingEdgeVertical
import modifiers.limitedVerticalScrolling
import util.centeringContentPadding
import util.scrollToIndex
import util.toDp
import util.toPx

@Composable
fun BasicTimePicker(
    state: TimePickerState,
    modifier: Modifier = Modifier,
    config: TimePickerConfig = rememberTimePickerConfig(),
    cellSpecs: BaseTimePickerCellSpecs = BaseTimePickerCellSpecs.Default,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Caller-supplied specs are used only when they report isValid; otherwise they are derived
        // from config.
        val specs = if (cellSpecs.isValid) cellSpecs else rememberCellSpecs(config)
        // Keyed on constraints as well as specs, so the padding is recomputed when the available
        // size changes and not only when the cell height does.
        val contentPadding = remember(constraints, specs) {
            centeringContentPadding(specs.cellHeight)
        }

        // Remembered without keys, so these list states are built once and are not replaced when a
        // new TimePickerState arrives; the LaunchedEffect below moves them instead. The colon list
        // starts at a fixed index because it carries no value.
        val (hourListState, colonListState, minuteListState) = remember {
            listOf(
                LazyListState(state.hourIndex()),
                LazyListState(500),
                LazyListState(state.currentMinuteIndex),
            ).also {
                // Entries 0 and 2 are the hour and minute lists; the colon list at entry 1 is
                // never given to the state.
                state.setHoursAndMinutesState(it[0], it[2])
            }
        }

        // Runs on first composition and again whenever a different state object is passed. The two
        // launches run concurrently, so hours and minutes move at the same time.
        LaunchedEffect(state) {
            launch {
                hourListState.scrollToIndex(
                    state.hourIndex(), state.isResetStateSmoothScrolling
                )
            }
            launch {
                minuteListState.scrollToIndex(
                    state.currentMinuteIndex, state.isResetStateSmoothScrolling
                )
            }
        }

        Row {
            HourColumn(
                state = state,
                listState = hourListState,
                contentPadding = contentPadding,
                config = config,
                cellSpecs = specs,
            )

            // Bottom padding for the labels is the text height minus the label font size converted
            // to dp. For example, a 40.dp text height and a label size that converts to 16.dp give
            // 24.dp of padding, which raises the label inside its cell.
            val labelBottomPadding = specs.textHeight - specs.labelFontSize.toDp()

            // A 24-hour format puts a colon wheel between hours and minutes. A labelled format
            // puts the hour label there instead, with a 24.dp gap before the minute wheel.
            when (state.config) {
                is TwentyFourHourFormat -> ColonColumn(
                    listState = colonListState,
                    contentPadding = contentPadding,
                    config = config,
                    cellSpecs = specs,
                )

                is LabelledTimeFormat -> DurationLabelCell(
                    text = state.config.hourLabel,
                    cellSpecs = specs,
                    bottomPadding = labelBottomPadding,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 24.dp)
                )
            }

            MinuteColumn(
                state = state,
                listState = minuteListState,
                contentPadding = contentPadding,
                config = config,
                cellSpecs = specs,
            )

            // Only labelled formats end with a minute label; a 24-hour format ends at the minute
            // wheel.
            if (state.config is LabelledTimeFormat) {
                DurationLabelCell(
                    text = state.config.minuteLabel,
                    cellSpecs = specs,
                    bottomPadding = labelBottomPadding,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp)
                )
            }
        }
    }
}

@Composable
private fun HourColumn(
    state: TimePickerState,
    listState: LazyListState,
    contentPadding: PaddingValues,
    config: TimePickerConfig,
    cellSpecs: BaseTimePickerCellSpecs,
) {
    // Hours are the only wheel that can be limited: limitedVerticalScrolling is added only when
    // validRange is non-null, otherwise the modifier is left as it was.
    ValuesColumn(
        onValueScrolled = state::onHoursScrolled,
        valueLabel = state::hourOfIndex,
        listState = listState,
        contentPadding = contentPadding,
        config = config,
        cellSpecs = cellSpecs,
        modifier = Modifier
            .let { base ->
                state.validRange?.let { range ->
                    base.limitedVerticalScrolling({ range }, listState)
                } ?: base
            }
            .let {
                // A NaN fading edge height turns the fade off; otherwise the same height is used
                // for the top and bottom edges.
                if (!state.fadingEdgeHeight.isNaN()) it.fadingEdgeVertical(
                    state.fadingEdgeHeight,
                    state.fadingEdgeHeight
                ) else it
            },
        enabled = config.userScrollEnabled,
        alignment = Alignment.CenterHorizontally,
        transformOrigin = BasicTimePickerDefaults.hourTransformOrigin,
    )
}

@Composable
private fun MinuteColumn(
    state: TimePickerState,
    listState: LazyListState,
    contentPadding: PaddingValues,
    config: TimePickerConfig,
    cellSpecs: BaseTimePickerCellSpecs,
) {
    // Same wiring as the hour wheel, except that scrolling is never limited to a range and the
    // minute transform origin is used.
    ValuesColumn(
        onValueScrolled = state::onMinutesScrolled,
        valueLabel = state::minuteOfIndex,
        listState = listState,
        contentPadding = contentPadding,
        config = config,
        cellSpecs = cellSpecs,
        modifier = Modifier
            .let {
                if (!state.fadingEdgeHeight.isNaN()) {
                    it.fadingEdgeVertical(
                        state.fadingEdgeHeight,
                        state.fadingEdgeHeight
                    )
                } else {
                    it
                }
            },
        enabled = config.userScrollEnabled,
        alignment = Alignment.CenterHorizontally,
        transformOrigin = BasicTimePickerDefaults.minuteTransformOrigin,
    )
}

@Composable
private fun ColonColumn(
    listState: LazyListState,
    contentPadding: PaddingValues,
    config: TimePickerConfig,
    cellSpecs: BaseTimePickerCellSpecs,
) {
    // The colon wheel ignores scroll callbacks, labels every index ":", and has user scrolling
    // turned off, so it moves only through its own list state.
    ValuesColumn(
        onValueScrolled = {},
        valueLabel = { ":" },
        listState = listState,
        contentPadding = contentPadding,
        config = remember(config) {
            // Min width is forced to zero so the colon is only as wide as its glyph. The copy is
            // remembered per config, so it is not rebuilt on every recomposition.
            config.copy(
                cellMinWidth = { 0.dp },
            )
        },
        cellSpecs = cellSpecs,
        enabled = false,
    )
}

@Composable
private fun DurationLabelCell(
    text: String,
    cellSpecs: BaseTimePickerCellSpecs,
    bottomPadding: Dp,
    modifier: Modifier = Modifier
) {
    // Label cells use the duration text style, have no minimum width, and carry the bottom padding
    // computed by the caller.
    TimeCell(
        text = text,
        textStyle = cellSpecs.durationCharTextStyle,
        cellSpecs = cellSpecs,
        modifier = modifier,
        minWidth = 0.dp,
        padding = PaddingValues(bottom = bottomPadding),
        alignment = Alignment.CenterHorizontally,
    )
}

@Composable
private fun ValuesColumn(
    onValueScrolled: (Int) -> Unit,
    valueLabel: (Int) -> String,
    listState: LazyListState,
    contentPadding: PaddingValues,
    config: TimePickerConfig,
    cellSpecs: BaseTimePickerCellSpecs,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    alignment: Alignment.Horizontal? = null,
    transformOrigin: TransformOrigin = TransformOrigin.Center,
) {
    Box {
        // Half of the column's height in pixels, i.e. where the selected value sits
        var distanceToScrollCenter by remember { mutableFloatStateOf(0f) }
        // Converted once per composition and reused by every item's position callback.
        val cellHeightPx = cellSpecs.cellHeight.toPx()

        // The column's measured height feeds distanceToScrollCenter. Each item receives its raw
        // list index, and valueLabel maps that index to text.
        InfiniteLazyColumn(
            onValueScrolled,
            listState,
            contentPadding,
            modifier.onSizeChanged { distanceToScrollCenter = it.height / 2f },
            enabled,
        ) { index ->
            LazyColumnScrollEffects(listState) {
                // Starts at 1 so an item draws unscaled until its first position callback runs.
                var scale by remember { mutableFloatStateOf(1f) }

                // When scaleUnselectedValuesTo is null, no position tracking is added and the
                // scale stays at 1. Otherwise the item's center offset from the column's middle
                // drives the scale. For example, a 300px column has its middle at 150; an item
                // with its top at 40 and a 60px cell has its center at 70, so a distance of 80 is
                // passed with the cell height and the minimum scale.
                val scaleModifier = config.scaleUnselectedValuesTo?.let { minScale ->
                    Modifier.onGloballyPositioned { coordinates ->
                        val itemCenter = coordinates.positionInParent().y + cellHeightPx / 2
                        scale = BasicTimePickerDefaults.scaleForDistance(
                            distanceToScrollCenter - itemCenter,
                            cellHeightPx,
                            minScale,
                        )
                    }
                } ?: Modifier

                // The scrollEffect from LazyColumnScrollEffects wraps the scale modifier only when
                // scrollEffectsEnabled is set; otherwise the scale modifier is used alone.
                Box(
                    if (cellSpecs.scrollEffectsEnabled) scrollEffect(scaleModifier, index) else scaleModifier
                ) {
                    TimeCell(
                        text = valueLabel(index),
                        textStyle = cellSpecs.valueTextStyle,
                        cellSpecs = cellSpecs,
                        minWidth = config.cellMinWidth(cellSpecs),
                        scale = scale,
                        modifier = if (config.fadeUnselectedValues) {
                            // The fade is applied to the inner cell, separately from the scale
                            // tracking on the surrounding Box.
                            BasicTimePickerDefaults.scrollFade(Modifier, listState, index)
                        } else {
                            Modifier
                        },
                        alignment = alignment,
                        transformOrigin = transformOrigin,
                    )
                }
            }
        }
    }
}

@Composable
private fun TimeCell(
    text: String,
    textStyle: TextStyle,
    cellSpecs: BaseTimePickerCellSpecs,
    modifier: Modifier = Modifier,
    minWidth: Dp = 0.dp,
    padding: PaddingValues = PaddingValues.Zero,
    alignment: Alignment.Horizontal? = null,
    scale: Float = 1f,
    transformOrigin: TransformOrigin = TransformOrigin.Center,
) {
    // The outer box fixes the cell height that the list layout and the scale math rely on. The
    // padded text block is centered inside it.
    Box(
        modifier = modifier.height(cellSpecs.cellHeight),
        contentAlignment = Alignment.Center
    ) {
        val constrainedModifier = Modifier
            .padding(padding)
            .height(cellSpecs.textHeight)
            .widthIn(min = minWidth)

        // With an alignment, text narrower than minWidth is placed at that side or center of the
        // reserved width instead of stretching.
        val aligned = if (alignment != null) {
            constrainedModifier.wrapContentWidth(alignment)
        } else {
            constrainedModifier
        }

        // A graphics layer is added only when the scale differs from 1. The transform origin lets
        // the hour and minute wheels shrink toward their own anchor points.
        val scaleApplied = if (scale != 1f) {
            aligned.graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                transformOrigin = transformOrigin,
            )
        } else {
            aligned
        }

        // Wrapping is off and only one line is allowed, so a value never grows the cell past its
        // fixed text height.
        Text(
            text = text,
            modifier = scaleApplied,
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = textStyle,
        )
    }
}
