/*
 * Builds time-picker settings and measures cell layout specs from them, caching both with
 * remember. rememberTimePickerConfig bundles its arguments into a TimePickerConfig, which
 * measureLayoutInfo hands to TextLayoutMeasurer with the screen density and scaled container size
 * to get BaseTimePickerCellSpecs.
 */
package widget

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import layout.scaledSize
import theme.LocalScreenDensity

/**
 * A new TimePickerConfig is made only when one of the six arguments changes; by default, duration
 * characters use the cell style scaled by 0.5 and unselected values scale to 0dp.
 */
@Composable
fun rememberTimePickerConfig(
    userScrollEnabled: Boolean = true,
    scaleUnselectedValuesTo: (BaseTimePickerCellSpecs) -> Dp = { 0.dp },
    cellTextStyle: TextStyle = LocalTextStyle.current.copy(fontSize = TextUnit.Unspecified),
    durationCharTextStyle: (TextStyle) -> TextStyle = {
        TextLayoutMeasurer.instance.scaleInput(it, .5f)
    },
    scrollToClickedValue: Float? = null,
    compact: Boolean = false,
) = remember(
    userScrollEnabled,
    scaleUnselectedValuesTo,
    cellTextStyle,
    durationCharTextStyle,
    scrollToClickedValue,
    compact,
) {
    TimePickerConfig(
        userScrollEnabled,
        scaleUnselectedValuesTo,
        cellTextStyle,
        durationCharTextStyle,
        scrollToClickedValue,
        compact,
    )
}

@Composable
fun BoxWithConstraintsScope.measureLayoutInfo(
    config: TimePickerConfig,
    scale: Float = 1f,
): BaseTimePickerCellSpecs {
    val density = LocalScreenDensity.current
    // Measuring reruns only when constraints, config, scale or density change; otherwise the cached
    // specs are returned.
    return remember(constraints, config, scale, density) {
        TextLayoutMeasurer.instance.measureWithDefaults(
            density = density,
            containerSize = this.scaledSize(scale),
            config = config,
        )
    }
}
