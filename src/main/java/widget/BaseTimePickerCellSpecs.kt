/*
 * Holds the measured sizes and text styles for time picker cells and records, once at
 * construction, whether they are usable. All values are read-only after init, so isValid always
 * matches them.
 */
package widget

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and text styles of the time picker cells.
 */
class BaseTimePickerCellSpecs(
    cellTextStyle: TextStyle,
    cellHeight: Dp,
    cellTextHeight: Dp,
    cells: Int,
    durationCharTextStyle: TextStyle,
    firstBaseLine: Float,
    charWidth: Dp,
) {

    val cellTextStyle: TextStyle
    val charWidth: Dp
    val cellHeight: Dp
    val cellTextHeight: Dp
    val firstBaseLine: Float
    val cells: Int
    val durationCharTextStyle: TextStyle

    /** True when every size and the cell count are non-zero. */
    val isValid: Boolean


    /** Default implementation of [BaseTimePickerCellSpecs], with all sizes zero. */
    companion object {

        /**
         * Every checked value here is zero, so isValid is false for this instance.
         */
        @JvmStatic
        val Default = BaseTimePickerCellSpecs(
            cellTextStyle = TextStyle.Default,
            cellHeight = 0.dp,
            cellTextHeight = 0.dp,
            cells = 0,
            durationCharTextStyle = TextStyle.Default,
            firstBaseLine = 0f,
            charWidth = 0.dp,
        )
    }

    /**
     * True if there is more than one cell.
     */
    fun hasMultipleCells(): Boolean {
        // Zero or one cell gives false; for example cells = 2 gives true.
        return cells > 1
    }

    override fun toString(): String {
        return "BaseTimePickerCellSpecs(" +
                "charWidth=$charWidth, " +
                "firstBaseLine=$firstBaseLine, " +
                "durationCharTextStyle=$durationCharTextStyle, " +
                "cells=$cells, " +
                "cellTextHeight=$cellTextHeight, " +
                "cellHeight=$cellHeight, " +
                "cellTextStyle=$cellTextStyle" +
                ")"
    }

    init {
        this.cellTextStyle = cellTextStyle
        this.cellHeight = cellHeight
        this.cellTextHeight = cellTextHeight
        this.cells = cells
        this.durationCharTextStyle = durationCharTextStyle
        this.firstBaseLine = firstBaseLine
        this.charWidth = charWidth
        // Only five values are checked: cellHeight, cellTextHeight, cells, firstBaseLine and
        // charWidth. The two text styles are not checked. A single zero, such as firstBaseLine =
        // 0f, makes the whole spec invalid.
        val it = cellHeight != 0.dp &&
                this.cellTextHeight != 0.dp &&
                cells != 0 &&
                this.firstBaseLine != 0f &&
                this.charWidth != 0.dp
        this.isValid = it
    }
}
