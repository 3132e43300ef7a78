/*
 * Text view that picks the largest text size, between 4 and 100 px, at which a string fits the
 * view's inner width, found by binary search on a copy of its own paint.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

class ScallingTextView(context: Context, attrs: AttributeSet) : AutoScaleTextView(context, attrs) {

    private val measurePaint: Paint = Paint()

    init {
        syncPaint()
    }

    override fun fitTextToWidth(text: String, viewWidth: Int) {
        if (viewWidth <= 0) return
        val availableWidth = (viewWidth - paddingLeft - paddingRight - 20.0f)

        measurePaint.set(paint)

        var low = 4.0f
        var high = 100.0f
        val precision = 0.5f

        // binary search for size
        while ((high - low) > precision) {
            // The range halves each pass, so the 96 px span narrows below 0.5 px in 8 passes; low
            // only ever holds a size that fit, or 4 if none did.
            val mid = (high + low) / 2
            measurePaint.textSize = mid
            val width = measurePaint.measureText(text)

            if (width >= availableWidth) {
                high = mid
            } else {
                low = mid
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low)
    }

    fun syncPaint() {
        measurePaint.set(paint)
    }
}
