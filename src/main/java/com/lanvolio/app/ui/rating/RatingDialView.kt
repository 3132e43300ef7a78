/*
 * Draws a square rating gauge made of a 270° track arc, a progress arc sized by dialAngle, a thin
 * marker at the current angle, and stacked center discs holding an icon. Every constructor calls
 * init, which builds the paints and adds the icon ImageView. setToBad and setToGood jump the angle
 * to an end and swap the icon at once. animateToBad and animateToGood step the angle one degree
 * per timer tick while cross-fading the icon. onDraw reads dialAngle on every frame, so each
 * change is followed by invalidate or postInvalidate to redraw.
 */
package com.lanvolio.app.ui.rating

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lanvolio.app.util.DensityConverter
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate
import resources.R
import app.ui.views.setViewHeight
import app.ui.views2.SquareFrameLayout

class RatingDialView : SquareFrameLayout, DensityConverter {
    /**
     * Dial position in degrees, kept between -135 (bad) and 135 (good). Zero is the midpoint.
     * onDraw maps it to both the progress sweep and the marker angle.
     */
    private var dialAngle = 0f
    private lateinit var textPaint: Paint
    private lateinit var centerCirclePaint: Paint
    private lateinit var innerCirclePaint: Paint
    private lateinit var innerCircleEdgePaint: Paint
    private lateinit var redArcPaint: Paint
    private lateinit var greenArcPaint: Paint
    private lateinit var blueMarkerPaint: Paint
    private lateinit var centerImage: ImageView
    /**
     * Track arc thickness as a fraction of the view width. onDraw also uses it as the inset of the
     * center disc, so the disc meets the arcs' inner edge.
     */
    private val arcWidthRatio = 0.15f
    /**
     * Marker thickness and inner disc inset, as a fraction of width. Because it is larger than
     * arcWidthRatio, the marker reaches past the track into the center disc.
     */
    private val innerRingRatio = 0.21f

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    fun init(context: Context) {
        textPaint = Paint()
        textPaint.textSize = 70f
        textPaint.color = Color.WHITE

        centerCirclePaint = Paint()
        centerCirclePaint.color = Color.parseColor("#252930")
        centerCirclePaint.isAntiAlias = true

        innerCirclePaint = Paint()
        innerCirclePaint.color = Color.parseColor("#191b20")
        innerCirclePaint.isAntiAlias = true

        innerCircleEdgePaint = Paint()
        innerCircleEdgePaint.color = Color.parseColor("#5D636B")
        innerCircleEdgePaint.isAntiAlias = true
        innerCircleEdgePaint.style = Paint.Style.STROKE
        innerCircleEdgePaint.strokeWidth = pxToDp(2)

        redArcPaint = Paint()
        redArcPaint.color = Color.parseColor("#96401b")
        redArcPaint.style = Paint.Style.STROKE

        greenArcPaint = Paint()
        greenArcPaint.color = Color.parseColor("#619369")
        greenArcPaint.style = Paint.Style.STROKE
        greenArcPaint.strokeWidth = 30f

        blueMarkerPaint = Paint()
        blueMarkerPaint.color = ContextCompat.getColor(context, R.color.cau_alert_red)
        blueMarkerPaint.style = Paint.Style.STROKE
        blueMarkerPaint.isAntiAlias = true

        centerImage = ImageView(context)
        addView(centerImage)

        centerImage.setImageResource(R.drawable.tm_neutral_inactive)

        // Before layout, width and height are still 0, so a quarter-size icon would collapse to
        // nothing. In that case sizing waits for the first layout pass.
        if (isLaidOut && !isLayoutRequested) {
            val centerImageLayoutParams = centerImage.layoutParams as FrameLayout.LayoutParams
            centerImageLayoutParams.gravity = Gravity.CENTER
            centerImageLayoutParams.width = width / 4
            centerImage.setViewHeight(height / 4)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so the icon is sized only on the first
                    // layout and not on later ones.
                    v.removeOnLayoutChangeListener(this)
                    val centerImageLayoutParams = centerImage.layoutParams as FrameLayout.LayoutParams
                    centerImageLayoutParams.gravity = Gravity.CENTER
                    // The icon is a quarter of the view in each dimension. For example, a 400 px
                    // view gives a 100 px icon.
                    centerImageLayoutParams.width = width / 4
                    centerImage.setViewHeight(height / 4)
                }
            })
        }
    }

    /**
     * Jumps straight to the bad end without animation. The progress sweep becomes -135 + 135 = 0,
     * so only the track arc shows.
     */
    fun setToBad() {
        dialAngle = -135f
        centerImage.setImageResource(R.drawable.rating_bad)
        invalidate()
    }

    fun setToGood() {
        dialAngle = 135f
        centerImage.setImageResource(R.drawable.rating_good)
        invalidate()
    }

    /**
     * Starting from 0, the dial needs 135 one-degree ticks at 5 ms each, about 675 ms. The icon
     * fade-out plus fade-in takes 700 ms. The loop runs on the Timer's own thread, which is why it
     * redraws through postInvalidate.
     */
    fun animateToBad() {
        val animTimer = Timer("AnimateBadTimer", false)
        animTimer.scheduleAtFixedRate(delay = 0, period = 5) {
            if (dialAngle > -135f) {
                dialAngle--
                postInvalidate()
            } else {
                // This cancels the timer, ending its thread, once the end angle is reached.
                animTimer.cancel()
            }
        }
        val fadeOut = ObjectAnimator.ofFloat(centerImage, "alpha", 1f, 0f)
        fadeOut.duration = 350
        // The icon is swapped only after the fade-out reaches alpha 0, so the change is hidden
        // before the fade-in starts.
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                centerImage.setImageResource(R.drawable.rating_bad)
                val fadeIn = ObjectAnimator.ofFloat(centerImage, "alpha", 0f, 1f)
                fadeIn.duration = 350
                fadeIn.start()
            }
        })
        fadeOut.start()
    }

    fun animateToGood() {
        val animTimer = Timer("AnimateGoodTimer", false)
        animTimer.scheduleAtFixedRate(delay = 0, period = 5) {
            // Mirror of animateToBad: the dial climbs one degree per tick until it reaches 135.
            if (dialAngle < 135f) {
                dialAngle++
                postInvalidate()
            } else {
                animTimer.cancel()
            }
        }
        val fadeOut = ObjectAnimator.ofFloat(centerImage, "alpha", 1f, 0f)
        fadeOut.duration = 350
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                centerImage.setImageResource(R.drawable.rating_good)
                val fadeIn = ObjectAnimator.ofFloat(centerImage, "alpha", 0f, 1f)
                fadeIn.duration = 350
                fadeIn.start()
            }
        })
        fadeOut.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke widths depend on the current width, so they are set on every draw rather than
        // once in init.
        val centerRadius = width * arcWidthRatio
        val innerRingRadius = width * innerRingRatio
        redArcPaint.strokeWidth = width * arcWidthRatio
        // A stroke is centered on the oval's edge, so insetting by half the stroke keeps the whole
        // arc inside the view.
        val arcInset = redArcPaint.strokeWidth / 2
        greenArcPaint.strokeWidth = width * arcWidthRatio
        blueMarkerPaint.strokeWidth = width * innerRingRatio
        val blueArcInset = blueMarkerPaint.strokeWidth / 2
        // draw full red arc
        canvas.drawArc(arcInset, arcInset, canvas.width - arcInset, canvas.height - arcInset, 135f, 270f, false, redArcPaint)
        // draw green progress arc
        canvas.drawArc(arcInset, arcInset, canvas.width - arcInset, canvas.height - arcInset, 135f, dialAngle + 135f, false, greenArcPaint)
        // draw main center circle area
        canvas.drawOval(centerRadius, centerRadius, canvas.width - centerRadius, canvas.height - centerRadius, centerCirclePaint)
        // draw blue marker arc
        canvas.drawArc(blueArcInset, blueArcInset, canvas.width - blueArcInset, canvas.height - blueArcInset, dialAngle + 268f, 4f, false, blueMarkerPaint)
        // draw inner ring circle area
        canvas.drawOval(innerRingRadius, innerRingRadius, canvas.width - innerRingRadius, canvas.height - innerRingRadius, innerCirclePaint)
        // The same oval is drawn a second time with the stroke paint to outline the filled inner
        // disc.
        canvas.drawOval(innerRingRadius, innerRingRadius, canvas.width - innerRingRadius, canvas.height - innerRingRadius, innerCircleEdgePaint)
    }
}
