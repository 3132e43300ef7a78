package app.ui.views2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lanvolio.app.util.DensityConverter

open class SquareFrameLayout : FrameLayout, DensityConverter {

    /**
     * Upper bound on the side length, converted to pixels once when the view is created.
     */
    private val maxSizePx: Int = dpToPx(150).toInt()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (widthSize == 0 && heightSize == 0) {
            // If there are no constraints on size, let FrameLayout measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Keep the layout square using the smaller measured side
            val minSize = Math.min(measuredWidth, measuredHeight)
            // Children keep the sizes from the pass above. Only this view's own size is squared.
            setMeasuredDimension(minSize, minSize)
        } else if (widthSize != 0 && heightSize != 0) {
            // For example, 400 x 250 px with a 300 px cap gives 250 x 250.
            val minSize = Math.min(maxSizePx, Math.min(widthSize, heightSize))
            val sizeSpec = MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY)

            // Measure FrameLayout with new spec. Gives layout the ability to measure children
            super.onMeasure(sizeSpec, sizeSpec)
        } else {
            // Only one measurement given
            val maxSize = Math.max(widthSize, heightSize)
            // The zero side is ignored. The other side, capped at maxSizePx, sets both dimensions.
            val minSize = Math.min(maxSizePx, maxSize)
            val sizeSpec = MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY)

            super.onMeasure(sizeSpec, sizeSpec)
        }
    }
}
