/*
 * Bundles dot radius, spacing, selected and plain colors, and a Float-to-Float scale function into
 * one immutable style value.
 */
package widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class DotIndicatorStyle(
  val radius: Dp,
  val space: Dp,
  val selectedColor: Color,
  val color: Color,
  val unselectedScale: (Float) -> Float,
)
