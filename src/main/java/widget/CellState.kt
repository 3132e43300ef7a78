/*
 * Holds one time-picker cell's spec plus Compose snapshot state for content visibility and
 * measured heights, and exposes the collapsed height as its SizeProvider size.
 */
package widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class CellState(
    cellConfig: BaseTimePickerCellSpecs,
    isContentVisible: Boolean
) : SizeProvider {

    /**
     * A plain var rather than snapshot state, so replacing it does not by itself trigger
     * recomposition.
     */
    var cellConfig: BaseTimePickerCellSpecs = cellConfig

    var isContentVisible by mutableStateOf(isContentVisible)


    /**
     * Before setCollapsedHeight runs, this is the value of Dp.Unspecified, which is NaN.
     */
    override val size: Float
        get() = collapsedHeight.value

    private var collapsedHeight by mutableStateOf(Dp.Unspecified)

    /**
     * The Float is taken as dp, so 48f becomes 48.dp.
     */
    fun setCollapsedHeight(height: Float) {
        collapsedHeight = height.dp
    }

    private var expandedHeight by mutableStateOf(Dp.Unspecified)
    fun setExpandedHeight(height: Float) {
        expandedHeight = height.dp
    }


}
