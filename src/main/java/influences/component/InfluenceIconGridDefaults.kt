/*
 * Works out a grid layout for icon tiles: how many columns fit a given width, how wide each tile
 * is for that count, and how many blank cells fill out the last row.
 */
package influences.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.ranges.coerceAtLeast
import app.theme2.AppTheme

internal data object InfluenceIconGridDefaults {
    val minTileWidth = 56.dp
    val targetTileWidth = 72.dp

    val tileSpacing
        @Composable get() = AppTheme.spacing.gridGap

    val tileContentPadding
        @Composable get() = AppTheme.spacing.contentPadding.dp

    fun columnCount(
        available: Dp,
        spacing: Dp,
    ): Int {
        if (available == Dp.Unspecified || available == Dp.Infinity) return 1
        val spaced = available + spacing
        // Example: with 300dp available and 8dp spacing, 308 / 80 = 3.85, which rounds up to 4
        // columns. Each tile is then (300 - 24) / 4 = 69dp, which is at least 56dp, so 4 columns
        // are kept.
        var cols = ceil(spaced.value / (targetTileWidth + spacing).value).toInt().coerceAtLeast(1)
        // Columns are dropped one at a time until each tile reaches minTileWidth, or until one
        // column is left.
        while (cols > 1) {
            val width = computeTileWidth(available, spacing, cols)
            if (width >= minTileWidth) break
            cols--
        }
        return cols
    }

    fun computeTileWidth(
        available: Dp,
        spacing: Dp,
        columns: Int,
    ) = (available - spacing * (columns - 1)) / columns

    /**
     * Example: 10 items in 4 columns gives (4 - 2) % 4 = 2 blank cells, while 8 items give 0.
     * columns must not be zero.
     */
    fun emptyCellCount(
        count: Int,
        columns: Int,
    ): Int = (columns - (count % columns)) % columns
}
