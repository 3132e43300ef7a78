/*
 * Tracks a segmented control's selected index, container size and highlight offset in Compose
 * state, working along the axis set by the given orientation. Size changes place the highlight at
 * the selected index. A drag moves it only when the gesture began on it, and finishDrag snaps it
 * to the nearest index. Selections notify the listener and push an index and timestamp pair to
 * selectionFlow.
 */
package widget

import android.os.SystemClock
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntSize
import k0.j_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import app.layout.OrientationStrategy
import w30.d_2

internal class SegmentedScrollState(
    orientation: Orientation,
    initSelectedIndex: Int,
    val itemCount: () -> Int,
) : OrientationStrategy by OrientationStrategy.FACTORY.create(orientation) {
    /**
     * Set by updateDraggingState and cleared by finishDrag; while true, dragBy moves the highlight
     * and selectIfIdle does nothing.
     */
    private var dragging = false
    private var callback: j_2? = null
    private val selectedIndexState: MutableIntState = mutableIntStateOf(initSelectedIndex)
    private val containerSizeState: MutableState<IntSize> = mutableStateOf(IntSize(0, 0))
    private val offsetState: MutableFloatState = mutableFloatStateOf(0f)
    /**
     * Holds the last requested index with a nanosecond timestamp, so a repeated index still counts
     * as a new value.
     */
    private val selectionFlow: MutableStateFlow<Pair<Int, Long>?> =
        MutableStateFlow(null)

    /**
     * Uses snapshotFlow, so only changes made through the Compose state are seen.
     */
    fun selectedIndexFlow(): Flow<Int> {
        // The first emitted value is the current index, not a change.
        return snapshotFlow { getSelectedIndex() }.drop(1).distinctUntilChanged()
    }

    fun setListener(interaction: j_2?) {
        callback = interaction
    }

    fun onContainerSizeChanged(size: IntSize) {
        if (getContainerSize() != size) {
            setContainerSize(size)
            // Puts the highlight at the start of the selected item, e.g. size 300 along the axis,
            // 3 items and index 2 give an offset of 2 × 100 = 200.
            setOffset(getSelectedIndex() * (getMainAxisSize(getContainerSize()) / itemCount.invoke().toFloat()))
        }
    }

    fun getContainerSize(): IntSize = containerSizeState.value

    fun getSelectedIndex(): Int = selectedIndexState.intValue

    fun getOffset(): Float = offsetState.floatValue

    fun getSelectionFlow(): MutableStateFlow<Pair<Int, Long>?> = selectionFlow

    fun setSelectedIndex(selectedIndexVal: Int) {
        selectedIndexState.intValue = selectedIndexVal
    }

    private fun setOffset(offsetVal: Float) {
        offsetState.floatValue = offsetVal
    }

    private fun setContainerSize(intSize: IntSize) {
        containerSizeState.value = intSize
    }

    fun updateDraggingState(offset: Long) {
        // A drag counts only if the pointer's position along the axis lies within the highlight,
        // from the offset to one item width past it.
        val isDragging = getMainAxisPosition(offset) in
            getOffset()..
            getOffset() + getMainAxisSize(getContainerSize()) / itemCount.invoke().toFloat()
        dragging = isDragging
    }

    fun finishDrag() {
        // Picks the index nearest to where the highlight was left, then ends the drag.
        updateSelection(
            indexForOffset(
                getOffset(),
                getMainAxisSize(getContainerSize()) / itemCount().toFloat(),
            ),
        )
        dragging = false
    }

    fun dragBy(delta: Float) {
        if (dragging) {
            val mainContainerSize: Float = getMainAxisSize(getContainerSize()).toFloat()
            val itemSize: Float = mainContainerSize / itemCount.invoke()
            // The offset is kept so the highlight stays inside the container, e.g. size 300 with 3
            // items allows 0 to 200.
            setOffset((getOffset() + delta).coerceIn(0f, mainContainerSize - itemSize))

            callback?.a(
                SelectionInteraction.DragInteraction(
                    offsetAbsolute = getOffset(),
                    offsetNormalized = getOffset() / (mainContainerSize - itemSize),
                    targetIndex = indexForOffset(getOffset(), itemSize),
                ),
            )
        }
    }

    fun selectIndex(index: Int) {
        // Goes through updateSelection even when the index is unchanged, so selectionFlow still
        // gets a new value.
        updateSelection(index)
    }

    fun selectIfIdle(index: Int) {
        // Skips the call while a drag is in progress or the index is already selected.
        if (dragging || getSelectedIndex() == index) return
        updateSelection(index)
    }

    private fun updateSelection(index: Int) {
        // The listener is told only about real changes.
        if (getSelectedIndex() != index) {
            setSelectedIndex(index)
            callback?.a(
                SelectionInteraction.Selection(index),
            )
        }
        // Send an event to subscribers, even when the index is unchanged.
        selectionFlow.update {
            // The fresh timestamp makes each value unequal to the last, because a StateFlow drops
            // a value equal to its current one.
            index to SystemClock.elapsedRealtimeNanos()
        }
    }

    private fun indexForOffset(dragBoxOffset: Float, buttonSize: Float): Int {
        val buttonSizePx: Int = buttonSize.toInt()
        // A zero-width item would make the division below impossible, so index 0 is returned.
        if (buttonSizePx == 0) return 0
        // Adding half an item width moves each boundary to an item's midpoint before the division
        // by the whole-pixel width.
        return d_2.f(dragBoxOffset + buttonSize / 2) / buttonSizePx
    }
}
