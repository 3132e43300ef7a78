/*
 * Draws a gauge-style score chart: a 270-degree pie whose quiet, light, loud and epic colored
 * bands come from three values, with a background ring, an optional marker tick, center circles
 * and the score number on top. Callers set the score scale through
 * setSessionCalculationParameters, which fixes how much of the 270 degrees the bands fill and
 * where the marker sits. They then call setPercentageValues, which either starts a 600 ms animator
 * or draws at once. Each animator frame stores its fraction and invalidates, and onDraw moves the
 * drawn sweeps and the marker toward their targets by that fraction. The other setters do not
 * invalidate, so their changes appear on the next draw.
 */
package com.lanvolio.app.ui.views.reports

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.lanvolio.app.service.AppLogger
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import resources.ColorIds
import app.resources4.DimenIds
import resources.FontIds
import androidx.core.content.ContextCompat as ContextColors

class ScorePieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var maxTextSize = 0f

    // all paints
    private lateinit var textPaint: Paint
    private lateinit var textBgPaint: Paint
    private lateinit var bgRingPaint: Paint
    private lateinit var bgRingBorderPaint: Paint
    private lateinit var quietPaint: Paint
    private lateinit var lightPaint: Paint
    private lateinit var loudPaint: Paint
    private lateinit var epicPaint: Paint
    private lateinit var marker: Paint
    // values for snore pie chart
    private var mild = 0f
    private var loud = 0f
    private var epic = 0f
    /**
     * Arc sweeps in degrees currently on screen; they persist between draws, so a new animation
     * starts from the last drawn bands.
     */
    private var drawnMild = 0f
    private var drawnLoud = 0f
    private var drawnEpic = 0f
    private var markerAngle = 0f
    private var markerPosition = 0f
    private lateinit var animation: ValueAnimator
    /**
     * Latest animator value from 0 to 1; it is not reset when an animation ends, so it stays at 1
     * after a finished run or an instant draw.
     */
    private var animationFraction = 0f
    var animationEnabled = false
    // score
    private var scoreText = "0"
    private var rectF = RectF()
    private var textBounds = Rect()
    /**
     * Android arcs run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves a
     * 90-degree gap centered at the bottom.
     */
    private val startAngle = 135
    private val sweepAngle = 270
    /**
     * Share of the 270 degrees used by the bands and the marker, derived from ratio; it stays 270
     * until setSessionCalculationParameters runs.
     */
    private var scaledSweep = sweepAngle

    // rate scale between 0 and 1, scales sweep eventually
    private var ratio = 1f

    private var showInnerCircle = true
    private var showBlueMarker = true

    init {
        initPaints()
    }

    private val shorterHalfVerge: Float
        get() {
            // Uses the smaller side but subtracts only that side's padding; e.g. width 300, height
            // 400 and padding 10 on every side give (300 - 20) / 2 = 140.
            val width = if (width < height) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
            return width / 2f
        }

    private fun drawScorePie(canvas: Canvas) {
        val shorterHalfVerge = shorterHalfVerge
        // Indexed assignment calls RectF.set(left, top, right, bottom), giving a square of side 2
        // * shorterHalfVerge around the view center.
        rectF[width / 2 - shorterHalfVerge, height / 2 - shorterHalfVerge, width / 2 + shorterHalfVerge] =
            height / 2 + shorterHalfVerge
        val mildSweep: Float
        val loudSweep: Float
        val epicSweep: Float
        if (mild + loud + epic != 0f) {
            // Sweeps are cumulative; e.g. mild 1, loud 1, epic 2 with scaledSweep 270 give 67.5,
            // 135 and 270 degrees.
            mildSweep = scaledSweep * mild / (mild + loud + epic)
            loudSweep = mildSweep + scaledSweep * loud / (mild + loud + epic)
            epicSweep = loudSweep + scaledSweep * epic / (mild + loud + epic)
        } else {
            mildSweep = 0f
            loudSweep = 0f
            epicSweep = 0f
        }
        // When drawnEpic or drawnLoud is NaN, all three drawn sweeps restart from zero.
        if (drawnEpic.isNaN() || drawnLoud.isNaN() || drawnEpic.isNaN()) {
            drawnMild = 0f
            drawnLoud = 0f
            drawnEpic = 0f
        }

        // interpolate mild, loud, epic value
        drawnMild -= (drawnMild - mildSweep) * animationFraction
        // Each frame closes the remaining gap by animationFraction; e.g. drawn 0 heading to 90
        // gives 45 at fraction 0.5, then 81 at fraction 0.8, and lands on the target at fraction
        // 1.
        drawnLoud -= (drawnLoud - loudSweep) * animationFraction
        drawnEpic -= (drawnEpic - epicSweep) * animationFraction
        // draw overlapping arcs in order
        canvas.drawArc(rectF, startAngle.toFloat(), sweepAngle.toFloat(), true, quietPaint)
        // Arcs share one start angle and are drawn longest first, so each shorter arc covers the
        // start of the previous one and the bands follow each other clockwise; the quiet arc shows
        // wherever the bands leave part of the 270 degrees unfilled.
        canvas.drawArc(rectF, startAngle.toFloat(), drawnEpic, true, epicPaint)
        canvas.drawArc(rectF, startAngle.toFloat(), drawnLoud, true, loudPaint)
        canvas.drawArc(rectF, startAngle.toFloat(), drawnMild, true, lightPaint)
    }

    private fun drawTextBackground(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // This radius sits just inside the 0.58 border circle, so the border shows as a thin ring.
        val rad = 0.54f * shorterHalfVerge
        canvas.drawCircle(centerX, centerY, rad, textBgPaint)
    }

    private fun drawBgRingBorder(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        val rad = 0.58f * shorterHalfVerge
        canvas.drawCircle(centerX, centerY, rad, bgRingBorderPaint)
    }

    private fun drawBlueMarker(canvas: Canvas) {
        val shorterHalfVerge = shorterHalfVerge
        rectF[width / 2 - shorterHalfVerge, height / 2 - shorterHalfVerge, width / 2 + shorterHalfVerge] =
            height / 2 + shorterHalfVerge

        // draw blue marker arc, small slice
        val markerSweep = (startAngle + scaledSweep).toFloat()
        // initiate markers value
        if (markerAngle.isNaN()) markerPosition = markerSweep
        // interpolate between old and current marker value
        markerPosition -= (markerPosition - markerSweep) * animationFraction
        // Draws a 5-degree wedge from the center where the scaled bands end; the later center
        // circles cover its inner part, leaving a tick on the outer edge.
        canvas.drawArc(rectF, markerPosition, 5f, true, marker)
    }

    private fun drawBgRing(canvas: Canvas) {
        val bgRingSize = 0.68f
        val shorterHalfVerge = shorterHalfVerge
        // At 0.68 of the half side this ring covers the inner part of the bands and leaves an
        // outer band; it always spans the full 270 degrees, whatever scaledSweep is.
        rectF[width / 2 - bgRingSize * shorterHalfVerge, height / 2 - bgRingSize * shorterHalfVerge, width / 2 + bgRingSize * shorterHalfVerge] =
            height / 2 + bgRingSize * shorterHalfVerge
        // draw background ring arc
        canvas.drawArc(rectF, startAngle.toFloat(), sweepAngle.toFloat(), true, bgRingPaint)
    }

    private fun drawScoreText(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // Text size follows the view's half height (0.58 with the inner circle, 0.64 without) and
        // is capped at maxTextSize.
        var maxRadius = (if (showInnerCircle) 0.58f else 0.64f) * centerY
        if (maxRadius > maxTextSize) maxRadius = maxTextSize
        textPaint.textSize = maxRadius
        textPaint.getTextBounds(scoreText, 0, scoreText.length, textBounds)
        // Offsets by the glyph bounds so the drawn ink is centered rather than the baseline
        // origin; e.g. bounds left 2 and width 100 put x at centerX - 52.
        val x = centerX - textBounds.width() / 2f - textBounds.left
        val y = centerY + textBounds.height() / 2f - textBounds.bottom
        canvas.drawText(scoreText, x, y, textPaint)
    }

    private fun initPaints() {
        rectF = RectF()
        textBounds = Rect()
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = ContextColors.getColor(context, ColorIds.scoreText)
        textPaint.typeface = resources.getFont(FontIds.scoreFont)
        maxTextSize = resources.getDimension(DimenIds.scoreMaxTextSize)
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, the same flag textPaint uses.
        textBgPaint = Paint(1)
        textBgPaint.color = ContextColors.getColor(context, ColorIds.scoreTextBackground)
        bgRingPaint = Paint(1)
        bgRingPaint.color = ContextColors.getColor(context, ColorIds.scoreBgRing)
        bgRingBorderPaint = Paint(1)
        bgRingBorderPaint.color = ContextColors.getColor(context, ColorIds.scoreBgRingBorder)
        quietPaint = Paint(1)
        quietPaint.color = ContextColors.getColor(context, ColorIds.scoreQuiet)
        lightPaint = Paint(1)
        lightPaint.color = ContextColors.getColor(context, ColorIds.scoreLight)
        loudPaint = Paint(1)
        loudPaint.color = ContextColors.getColor(context, ColorIds.scoreLoud)
        epicPaint = Paint(1)
        epicPaint.color = ContextColors.getColor(context, ColorIds.scoreEpic)
        marker = Paint(1)
        marker.color = ContextColors.getColor(context, ColorIds.scoreMarker)
        // Called from init, so the animator exists before any setter can start it.
        initAnimator()
    }

    private fun initAnimator() {
        animation = ValueAnimator.ofFloat(0f, 1f)
        animation.duration = 600
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.addUpdateListener { animator ->
            applyAnimationFrame(this, animator)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw order matters: each shape paints over the earlier ones, from the outer bands inward
        // to the score text.
        drawScorePie(canvas)
        if (showInnerCircle) {
            drawBgRing(canvas)
        }
        if (showBlueMarker) {
            drawBlueMarker(canvas)
        }
        drawBgRingBorder(canvas)
        drawTextBackground(canvas)
        drawScoreText(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Try for a width based on our minimum
        val minW =
            measuredWidth - paddingLeft - paddingRight
        // Forces a square content area from the smaller measured side; e.g. 400 by 300 with no
        // padding becomes 300 by 300.
        val w = Math.min(minW, measuredHeight - paddingTop - paddingBottom)
        setMeasuredDimension(
            w + paddingLeft + paddingRight,
            w + paddingTop + paddingBottom
        )
    }

    fun setMaxTextSize(maxTextSize: Float) {
        // Read only in drawScoreText, as the upper limit of the text size.
        this.maxTextSize = maxTextSize
    }

    /**
     * Set the percentage values all together which triggers the animation.
     */
    fun setPercentageValues(mild: Float, loud: Float, epic: Float) {
        this.mild = mild
        this.loud = loud
        this.epic = epic
        // start animation
        if (animationEnabled) {
            // start runs the value from 0 again, so the bands move from their last drawn sweeps to
            // the new ones.
            animation.start()
        } else {
            // if no animation, draw instantly
            animationFraction = 1f
            // With fraction 1, the next draw jumps straight to the new sweeps.
            invalidate()
        }
    }

    fun setScoreText(score: Float) {
        if (score.isInfinite() || score.isNaN()) {
            AppLogger.logException(ScorePieChart::class.java.simpleName, IllegalStateException("Invalid snore scoreText."))
            scoreText = "NA"
            return
        }
        // Rounds to a whole number using a US locale; e.g. 72.6 becomes 73.
        scoreText = String.format(Locale.US, "%.0f", score)
    }

    /**
     * Sets the current stats for this chart which are required to scale the scoreText on the pie chart.
     *
     * @param snoreScore of the snore night
     */
    fun setSessionCalculationParameters(
        snoreScore: Float,
        sessionCalculationParameters: SessionCalculationParameters
    ) {
        // Throws if averageSnoreScore is null.
        val averageSnoreScore: Float = sessionCalculationParameters.averageSnoreScore!!
        var rate = 0.0
        if (snoreScore < averageSnoreScore) {
            // Below the average, the rate rises linearly to 0.5; e.g. score 30 with average 60
            // gives 0.25.
            rate = 0.5 * snoreScore / averageSnoreScore
        } else {
            val a = sessionCalculationParameters.snoreScoreQuadraticA ?: 0.0f
            val b = sessionCalculationParameters.snoreScoreQuadraticB ?: 0.0f
            if (a > 0) {
                // Positive root of a*r^2 + b*r = snoreScore; e.g. a 100, b 20 and score 120 give
                // sqrt(1.2 + 0.01) - 0.1 = 1.0.
                rate = sqrt(snoreScore / a + Math.pow(b / (2.0 * a), 2.0)) - b / (2 * a)
            } else if (snoreScore > 0 && b > 0) {
                // When a is not positive, a positive b gives a linear rate; otherwise rate stays
                // 0.
                rate = snoreScore / b.toDouble()
            }
        }
        // constrain rate between 0 and 1
        rate = min(rate, 1.0)
        rate = max(rate, 0.0)
        ratio = rate.toFloat()
        // Truncates to whole degrees; e.g. ratio 0.5 gives 135.
        scaledSweep = (ratio * sweepAngle).toInt()
    }

    fun setShowBlueMarker(showBlueMarker: Boolean) {
        this.showBlueMarker = showBlueMarker
    }

    fun setShowInnerCircle(showInnerCircle: Boolean) {
        this.showInnerCircle = showInnerCircle
    }

    companion object {

        private fun applyAnimationFrame(pieChart: ScorePieChart, animation: ValueAnimator) {
            // animatedValue is a Float because the animator is built with ofFloat.
            pieChart.animationFraction = animation.animatedValue as Float
            pieChart.invalidate()
        }
    }
}
