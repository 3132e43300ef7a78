/*
 * Draws a filled circle in the styled colour, centred in the view and as wide as its smaller side,
 * then draws the image drawable centred on it. The drawable's bounds come from the circle's radius
 * times fraction. The colour, fraction and border width are read once from XML attributes at
 * construction, and paint keeps the colour for every onDraw.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import resources.DetailsStatRoundStyleable

/**
 * Image view which draws a filled circle in the given color behind its drawable,
 * scaling the drawable by the given fraction (a float between 0 and 1) of the circle diameter.
 */
class DetailsStatRoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Multiplies the radius to get the drawable's half-side; if the attribute is absent it is 0.5,
     * so the drawable covers half the circle's diameter.
     */
    private val fraction: Float
    val borderWidth: Int
    val color: Int

    init {
        // Attributes are read with no default style attribute or resource, so only values set in
        // XML or the theme apply; the finally block recycles the array even if a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, DetailsStatRoundStyleable.DetailsStatRoundView, 0, 0)
        try {
            fraction = a.getFloat(DetailsStatRoundStyleable.DetailsStatRoundView_fraction, 0.5f)
            // Pixel size of the border attribute, 0 when absent.
            borderWidth = a.getDimensionPixelSize(DetailsStatRoundStyleable.DetailsStatRoundView_borderWidth, 0)
            color = a.getColor(DetailsStatRoundStyleable.DetailsStatRoundView_color, 0)
            paint.color = color
        } finally {
            a.recycle()
        }
    }

    /**
     * Each bound is truncated to Int separately. For example, centre (50, 50), radius 40 and
     * fraction 0.5 give a half-side of 20 and bounds (30, 30, 70, 70).
     */
    fun drawScaledDrawable(canvas: Canvas, badgeCenterX: Float, badgeCenterY: Float, radius: Float, drawable: Drawable) {
        val badgeCenterXInt = badgeCenterX.toInt()
        val badgeCenterYInt = badgeCenterY.toInt()
        drawable.setBounds(
            badgeCenterXInt - (radius * fraction).toInt(),
            badgeCenterYInt - (radius * fraction).toInt(),
            badgeCenterXInt + (radius * fraction).toInt(),
            badgeCenterYInt + (radius * fraction).toInt()
        )
        drawable.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        // Draw the circle background
        val diameter = min(width, height)
        // Integer division comes before the float conversion, so a width of 101 gives a centre of
        // 50f, not 50.5f; the radius is truncated the same way.
        val centreX = (width / 2).toFloat()
        val centreY = (height / 2).toFloat()
        val radius = (diameter / 2).toFloat()
        canvas.drawCircle(centreX, centreY, radius, paint)

        // Draw the drawable inside the circle
        drawable?.let { drawScaledDrawable(canvas, centreX, centreY, radius, it) }
    }
}
