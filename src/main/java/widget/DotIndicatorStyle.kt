package widget

import androidx.compose.ui.graphics.Color

internal class DotIndicatorStyle(
  val radius: Float,
  val space: Float,
  val selectedColor: Color,
  val color: Color,
  val unselectedScale: (Float) -> Float,
)
