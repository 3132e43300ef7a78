package app.modifier

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Range values are fractions of a full turn, not degrees; drawCircularArc converts them.
 */
object CircularBorderDefaults {

  /** Default stroke width of the border, set to 2 dp. */
  val strokeWidth: Dp = 2.dp

  /** Default range of the border, spanning the full circle from 0f to 1f. */
  val range: ClosedFloatingPointRange<Float> = 0f..1f
}
