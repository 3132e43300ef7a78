/*
 * Draws a circular sleep-time gauge: a full ring in a darker color, a lighter arc over it whose
 * sweep grows with the minutes slept, and a centered text label. setSleepMinutes picks both colors
 * from the minute count and builds the two stroke paints. Until it is called the paints are null,
 * and onDraw draws only the label. setStrokeWidthDp updates the stored width and any existing
 * paints, and setText replaces the label. None of the setters requests a redraw, so new values
 * appear on the next draw pass.
 */
package com.lanvolio.app.ui.views.reports

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import com.lanvolio.app.util.DensityConverter
import com.lanvolio.app.R.color as ColorIds
import app.resources4.DimenIds
import com.lanvolio.app.R.font as FontIds
import app.view.SquareView
import androidx.core.content.ContextCompat as ContextColors

class SleepTimeChart : SquareView, DensityConverter {
    private var darkPaint: Paint? = null
    private var lightPaint: Paint? = null
    /**
     * Used both as the paint width, converted through dpToPx, and as the ring inset in onDraw.
     */
    private var strokeWidthDp = 4f
    private var sleepMinutes: Int = 0
    private lateinit var textPaint: Paint
    private var text = ""
    private var maxTextSize: Float = 0f
    private lateinit var textRect: Rect

    companion object {}

    constructor(context: Context): super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        initPaints()
    }

    /**
     * Runs from every constructor, so textPaint, textRect and maxTextSize are ready before the
     * first draw.
     */
    private fun initPaints() {
        textRect = Rect()
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = ContextColors.getColor(context, ColorIds.primaryContent)

        val font: Typeface = resources.getFont(FontIds.font_family)
        textPaint.typeface = font

        maxTextSize = resources.getDimension(DimenIds.sleep_chart_text_size)
    }

    fun drawLabel(canvas: Canvas) {
        val x = width / 2f
        val y = height / 2f

        // Size comes from half the view height: for a 200px-tall view, "7h30" gets 60px and "7h
        // 30m" gets 55px, then both are capped at maxTextSize.
        var ts = (if (text.length <= 4) 0.6f else 0.55f) * y
        if (ts > maxTextSize) {
            ts = maxTextSize
        }
        textPaint.textSize = ts

        textPaint.getTextBounds(text, 0, text.length, textRect)

        // The bounds are measured from the origin and baseline, so subtracting left and bottom
        // centers the visible glyphs on the view center.
        val rx = x - (textRect.width() / 2f) - textRect.left
        val ry = y + (textRect.height() / 2f) - textRect.bottom

        canvas.drawText(text, rx, ry, textPaint)
    }

    /**
     * Each band returns a color resource ID with a darker and a lighter variant; 450 minutes falls
     * in the 420 to 539 band.
     */
    fun colorForMinutes(minutes: Int, dark: Boolean): Int {
        return if (minutes < 300) {
            // less than 5 hours
            if (dark) {
                ColorIds.red
            } else {
                ColorIds.rosyPink
            }
        } else if (minutes < 360) {
            // less than 6 hours
            if (dark) {
                ColorIds.robinEggBlue
            } else {
                ColorIds.lightBlue
            }
        } else if (minutes < 420) {
            // less than 7 hours
            if (dark) {
                ColorIds.blueViolet
            } else {
                ColorIds.lightBlueViolet
            }
        } else if (minutes < 540) {
            // less than 9 hours
            if (dark) {
                ColorIds.getGhostWhite
            } else {
                ColorIds.paleBlue
            }
        } else if (minutes < 660) {
            // less than 11 hours
            if (dark) {
                ColorIds.blueViolet
            } else {
                ColorIds.lightBlueViolet
            }
        } else {
            ColorIds.lightBlue
        }
    }

    override fun dpToPx(dp: Number): Float = super.dpToPx(dp)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // For example, 540 minutes gives 0.75, which the arc below turns into a 270 degree sweep.
        val ratio = sleepMinutes / 720f // 720 minutes = 12 hours

        darkPaint?.let { dark ->
            lightPaint?.let { light ->
                canvas.drawOval(strokeWidthDp * 2, strokeWidthDp * 2,
                        canvas.width - strokeWidthDp * 2, canvas.height - strokeWidthDp * 2, dark)

                // Starts at 270 degrees, the top of the oval, and sweeps clockwise over the dark
                // ring.
                canvas.drawArc(strokeWidthDp * 2, strokeWidthDp * 2,
                        canvas.width - strokeWidthDp * 2, canvas.height - strokeWidthDp * 2,
                        270f, ratio * 360f, false, light)
            }
        }

        drawLabel(canvas)
    }

    fun setSleepMinutes(minutes: Int) {
        sleepMinutes = minutes
        darkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextColors.getColor(context, colorForMinutes(minutes, true))
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(strokeWidthDp)
        }
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextColors.getColor(context, colorForMinutes(minutes, false))
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(strokeWidthDp)
        }
    }

    /**
     * Keeps the unconverted value for the onDraw inset and gives the paints the converted pixel
     * width.
     */
    fun setStrokeWidthDp(strokeWidth: Int) {
        strokeWidthDp = strokeWidth.toFloat()
        darkPaint?.strokeWidth = dpToPx(strokeWidth)
        lightPaint?.strokeWidth = dpToPx(strokeWidth)
    }

    fun setText(text: String) {
        this.text = text
    }
}
