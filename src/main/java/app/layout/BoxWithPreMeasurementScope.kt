/*
 * Gives BoxWithPreMeasurement content access to the box's maximum width and to pre-measured child
 * sizes keyed by layoutId. An unknown key yields a zero size or height instead of failing.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

import compose.ext.intToDp

interface BoxWithPreMeasurementScope {
    val maxWidth: Dp

    @Composable
    fun preMeasureChildSize(key: Any): DpSize {
        return childConstraints[key]?.let { size ->
            val width = size.width.intToDp()
            val height = size.height.intToDp()
            DpSize(width, height)
        } ?: DpSize.Zero
    }

    @Composable
    fun preMeasureChildHeight(key: Any): Dp {
        return (childConstraints[key]?.height ?: 0).intToDp()
    }

    val childConstraints: Map<Any?, IntSize>
}
