/*
 * Builds a radio-style segmented switch in Compose, with equal-weight items laid out in a Stack
 * and a sliding thumb drawn behind the selected one. A SegmentedScrollState holds the selection,
 * the thumb offset and the container size. The first RadioSwitch feeds that state with layout
 * size, drag deltas and item clicks, and it collects the state's selection events to spring the
 * thumb toward its target, writing every frame back into the state. The second overload remembers
 * its own state, passes the caller's index to selectIfIdle and forwards selectedIndexFlow values
 * to onSelectionChange.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package widget

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Remember a [SegmentedScrollState] instance.
 *
 * @param itemCount Number of items in the switch.
 * @param initialIndex Initial selected index.
 * @param orientation [Orientation.Horizontal] or [Orientation.Vertical].
 */
@Composable
fun rememberRadioSwitchState(
    itemCount: () -> Int,
    initialIndex: Int,
    orientation: Orientation = Orientation.Horizontal
): SegmentedScrollState {
    // Keyed only on orientation, so a later initialIndex or itemCount lambda does not rebuild the
    // state, while a new orientation builds a fresh one. The count is kept as a provider so it is
    // read when needed.
    return remember(orientation) {
        SegmentedScrollState(
            orientation = orientation,
            initialIndex = initialIndex,
            initialItemCountProvider = itemCount
        )
    }
}

/**
 * Radio-style switch container that places a sliding thumb behind [itemContent].
 *
 * @param state State driving selection and drag interactions.
 * @param enabled Whether interaction is enabled.
 * @param orientation Horizontal or vertical layout; defaults to [Orientation.Horizontal].
 * @param thumbStyle Visual styling for the sliding thumb.
 * @param interactionSource Interaction source for the container.
 * @param itemContent Slot rendered for each index; receives the index.
 */
@Composable
fun RadioSwitch(
    state: SegmentedScrollState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    orientation: Orientation = Orientation.Horizontal,
    thumbStyle: SliderThumbStyle = rememberRadioSwitchDefaults(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    itemContent: @Composable (Int) -> Unit
) {
    // The draggable, layout and effect lambdas live across recompositions, so they read the state
    // through this holder to see the latest object.
    val currentState by rememberUpdatedState(state)

    // This runs on every recomposition. It hands the state the same interaction source that the
    // draggable and the thumb indication use.
    currentState.setListener(interactionSource)
    // This is seeded once and has no key. Each selection event snaps it to the state's offset
    // before animating, so a swapped state still starts from its own position.
    val thumbOffset = remember { Animatable(currentState.offset) }
    LaunchedEffect(currentState) {
        // Null events are dropped and only the index is used. collectLatest cancels a running
        // slide when a newer event arrives, and the next slide restarts from the state's offset.
        // For example, a 300 px main axis with 3 items gives 100 px segments, so index 2 targets
        // 200f.
        currentState.selectionEvents().filterNotNull().collectLatest { (index, _) ->
            thumbOffset.snapTo(currentState.offset)
            // slide animation
            thumbOffset.animateTo(
                index * (currentState.mainAxisLength(currentState.containerSize).toFloat() / currentState.itemCount()),
                animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
            ) {
                // The thumb modifier reads the state's offset, not this Animatable, so the thumb
                // only moves if each frame is written back here.
                currentState.setOffset(value)
            }
        }
    }

    // Intrinsic max sizing lets the container wrap its largest children. The measured pixel size
    // is reported after layout because segment length and thumb size are derived from it.
    val finalModifier = modifier
        .height(IntrinsicSize.Max)
        .width(IntrinsicSize.Max)
        .onGloballyPositioned {
            currentState.onContainerSizeChanged(it.size)
        }
    // Pixel deltas along the drag axis go straight to the state. The start and stop callbacks
    // below bracket each gesture.
    val draggableState = rememberDraggableState { delta -> currentState.dragBy(delta) }
    Box(
        modifier = finalModifier.draggable(
            state = draggableState,
            orientation = orientation,
            enabled = enabled,
            interactionSource = interactionSource,
            onDragStarted = { startedPosition -> currentState.onDragStart(startedPosition) },
            onDragStopped = { currentState.onDragStop() }
        )
    ) {
        // Only the thumb layer gets the style's ripple configuration, because the item Stack sits
        // outside this provider.
        CompositionLocalProvider(LocalRippleConfiguration provides thumbStyle.rippleConfiguration) {
            // Sliding thumb, drawn behind the items
            val itemCount = currentState.itemCount()
            val selectedIndex = currentState.selectedIndex
            // An index below zero or at or past the count, for example after the count shrinks,
            // hides the thumb. A count of zero therefore also draws no thumb.
            if (selectedIndex >= 0 && selectedIndex < itemCount) {
                // Size comes from the segment length, and the offset lambda is read at placement,
                // so offset changes move the thumb without recomposition. The padding matches the
                // items' padding, so the thumb lines up with each item's clipped area.
                val thumbBackground = Modifier
                    .size(
                        currentState.thumbSize(
                            currentState.mainAxisLength(currentState.containerSize).toFloat() / currentState.itemCount(),
                            currentState.containerSize,
                            LocalDensity.current
                        )
                    )
                    .offset { currentState.thumbOffset(currentState.offset) }
                    .padding(thumbStyle.thumbBackgroundPadding)
                    .background(thumbStyle.thumbBackground, thumbStyle.thumbShape)
                val thumbStroke = thumbStyle.thumbStroke
                // The border is added only when a stroke is set. The clip comes before the
                // indication so that presses and drags on the shared interaction source ripple
                // inside the thumb shape.
                Box(
                    modifier = (if (thumbStroke != null) {
                        thumbBackground.border(thumbStroke, thumbStyle.thumbShape)
                    } else {
                        thumbBackground
                    })
                        .clip(thumbStyle.thumbShape)
                        .indication(interactionSource, ripple())
                )
            }
        }
        // Declared after the thumb, so the items draw on top of it. Each item has weight 1f, which
        // gives equal segments that match the main-axis length divided by the count used for the
        // thumb.
        Stack(orientation = orientation) {
            // Segmented item layer
            for (i in 0 until currentState.itemCount()) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .padding(thumbStyle.thumbBackgroundPadding)
                        .clip(thumbStyle.thumbShape)
                        .clickable(enabled = enabled) { currentState.selectIndex(i) },
                    contentAlignment = Alignment.Center
                ) {
                    itemContent(i)
                }
            }
        }
    }
}

/**
 * Selection-aware overload that creates its own state and reports selection changes.
 */
@Composable
fun RadioSwitch(
    onSelectionChange: (Int) -> Unit,
    itemCount: () -> Int,
    initialIndex: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    orientation: Orientation = Orientation.Horizontal,
    state: SegmentedScrollState =
        rememberRadioSwitchState(
            itemCount,
            initialIndex,
            orientation
        ),
    thumbStyle: SliderThumbStyle = rememberRadioSwitchDefaults(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    itemContent: @Composable (Int) -> Unit
) {
    // Both values are wrapped so that the effect, keyed only on state, sees a new callback or
    // index without restarting.
    val currentOnSelectionChange by rememberUpdatedState(onSelectionChange)
    val currentIndex by rememberUpdatedState(initialIndex)
    LaunchedEffect(state) {
        // Push index changes from the caller into the state
        launch {
            // snapshotFlow emits whenever the caller passes a different initialIndex, and each one
            // is offered to the state through selectIfIdle.
            snapshotFlow { currentIndex }.collect { state.selectIfIdle(it) }
        }
        // This collection runs in the effect's own coroutine after the child is launched. It
        // reports every index the state's flow emits.
        state.selectedIndexFlow().collect { index ->
            currentOnSelectionChange(index)
        }
    }
    RadioSwitch(
        state,
        modifier,
        enabled,
        orientation,
        thumbStyle,
        interactionSource,
        itemContent
    )
}

/**
 * The getter is composable, so each read picks up the current LocalContentColor. The alphas set
 * the ripple's strength per interaction, with dragging the strongest at 0.2.
 */
val DragBoxRippleConfig: RippleConfiguration
    @Composable
    get() = RippleConfiguration(
        color = LocalContentColor.current,
        rippleAlpha = RippleAlpha(
            draggedAlpha = 0.2f,
            focusedAlpha = 0.12f,
            hoveredAlpha = 0.04f,
            pressedAlpha = 0.1f,
        )
    )

@Composable
fun rememberRadioSwitchDefaults(
    thumbShape: Shape = RoundedCornerShape(8.dp),
    thumbBackground: Color = LocalContentColor.current.copy(alpha = 0.25f),
    thumbStroke: BorderStroke? = null,
    thumbBackgroundPadding: Dp = 4.dp,
    rippleConfiguration: RippleConfiguration? = DragBoxRippleConfig
): SliderThumbStyle {
    // A new SliderThumbStyle is created only when one of the five arguments changes. The default
    // background is the content color at 25% alpha, so it follows LocalContentColor.
    return remember(
        thumbShape,
        thumbBackground,
        thumbStroke,
        thumbBackgroundPadding,
        rippleConfiguration
    ) {
        SliderThumbStyle(
            thumbShape = thumbShape,
            thumbBackground = thumbBackground,
            thumbStroke = thumbStroke,
            thumbBackgroundPadding = thumbBackgroundPadding,
            rippleConfiguration = rippleConfiguration
        )
    }
}
