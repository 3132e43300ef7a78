package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

/**
 * Sizes the content as a square whose side is the smaller (or, if [useMin] is false,
 * the larger) of the maximum available width and height.
 */
fun Modifier.sizeToSquare(useMin: Boolean = true) =
  layout { measurable, availableConstraints ->
    val availWidth = availableConstraints.maxWidth
    val availHeight = availableConstraints.maxHeight
    val targetDimension = if (useMin) minOf(availWidth, availHeight) else
      maxOf(availWidth, availHeight)
    // Min and max are both set to the target, forcing the content to exactly the square regardless
    // of its preferred size.
    val placeable =
      measurable.measure(
        availableConstraints.copy(
          targetDimension,
          targetDimension,
          targetDimension,
          targetDimension
        )
      )
    layout(targetDimension, targetDimension) {
      placeable.place(0, 0)
    }
  }
