/*
 * Wraps one Color as a ColorProducer that returns that same colour on every call.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

class FixedColorProducer(private val color: Color) : ColorProducer {
    override fun invoke(): Color {
        return color
    }
}
