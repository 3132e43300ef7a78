package widget

import androidx.compose.material3.RippleConfiguration

import e0.x_2

import r2.j3_2

/**
 * Not a data class, so instances are equal only when identical.
 */
class SliderThumbStyle(
    val thumbShape: j3_2,
    val thumbBackground: Long,
    val thumbStroke: x_2?,
    val thumbBackgroundPadding: Float,
    val rippleConfiguration: RippleConfiguration,
) {
    companion object
}
