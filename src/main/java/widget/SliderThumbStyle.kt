/*
 * Groups a slider thumb's shape, fill color, optional border, background padding and ripple
 * configuration.
 */
package widget

import androidx.compose.material3.RippleConfiguration

import androidx.compose.foundation.BorderStroke

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class SliderThumbStyle(
    val thumbShape: Shape,
    val thumbBackground: Color,
    val thumbStroke: BorderStroke?,
    val thumbBackgroundPadding: Float,
    val rippleConfiguration: RippleConfiguration,
) {
    /**
     * Lets extension members be reached as SliderThumbStyle.name.
     */
    companion object
}
