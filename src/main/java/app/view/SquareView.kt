package app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min

open class SquareView : View {
  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  )

  /**
   * A zero size here is read as unconstrained.
   */
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val height = MeasureSpec.getSize(heightMeasureSpec)
    if (width == 0 && height == 0) {
      // If there are no constraints on size, let View measure
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)

      // Now use the smallest of the measured dimensions for both dimensions
      val minSize = min(measuredWidth, measuredHeight)
      setMeasuredDimension(minSize, minSize)
    } else {
      // If either the width or height have a value, then constrain to the
      // smallest of those two
      val size: Int = if (width == 0 || height == 0) {
        // With one side unconstrained the other side wins, so 300 by 0 becomes 300 by 300.
        max(width, height)
      } else {
        min(width, height)
      }
      // Both specs are EXACTLY with the same size, so super always records a square.
      val newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

      super.onMeasure(newSpec, newSpec)
    }
  }
}
